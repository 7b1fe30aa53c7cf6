/*
 * Assigns a possibly null InfoJSON to a ConflictJSON's matches field, overwriting whatever was
 * stored there before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.InfoJSON

private object ConflictMatchesSetter : Function2<ConflictJSON, InfoJSON?, Unit> {
  override fun invoke(conflict: ConflictJSON, matches: InfoJSON?) {
    conflict.matches = matches
  }
}
