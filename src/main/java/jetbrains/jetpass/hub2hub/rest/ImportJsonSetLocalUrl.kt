/*
 * Delegates each call to ImportJSON's setter for the nullable local URL.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportJSON
import kotlin.reflect.KFunction2

private object ImportJsonSetLocalUrl : KFunction2<ImportJSON, String?, Unit> by ImportJSON::setLocalUrl
