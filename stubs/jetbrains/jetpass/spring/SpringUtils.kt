// Stand-in for the platform's Spring access: beans of the context the start made.
package jetbrains.jetpass.spring

import kotlin.properties.ReadOnlyProperty
import org.springframework.context.ApplicationContext

object SpringUtils {
    lateinit var context: ApplicationContext

    /** A property that reads the bean of its type. */
    inline fun <reified T : Any> bean() = ReadOnlyProperty<Any?, T> { _, _ -> context.getBean(T::class.java) }
}
