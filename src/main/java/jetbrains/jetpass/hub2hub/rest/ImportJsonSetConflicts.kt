/*
 * Delegates each call to ImportJSON's conflicts setter, which takes a nullable iterable of
 * ConflictJSON.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.ImportJSON
import kotlin.reflect.KFunction2

private object ImportJsonSetConflicts : KFunction2<ImportJSON, Iterable<ConflictJSON>?, Unit> by ImportJSON::setConflicts
