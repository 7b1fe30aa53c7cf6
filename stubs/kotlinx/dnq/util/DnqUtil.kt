// Stand-in for the DNQ utilities (kotlinx.dnq.util), which are not served.
package kotlinx.dnq.util

import kotlin.reflect.KProperty

/** The name a property is stored under: its own name. */
fun KProperty<*>.getDBName() = name
