/*
 * Delegates each call to ImportJSON's phase setter, which takes a target and a nullable
 * ImportPhaseJSON.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportJSON
import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON
import kotlin.reflect.KFunction2

private object ImportJsonSetPhase : KFunction2<ImportJSON, ImportPhaseJSON?, Unit> by ImportJSON::setPhase
