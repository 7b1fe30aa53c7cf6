/*
 * Assigns a possibly null InfoJSON as the remote side of a ConflictJSON, replacing any earlier
 * value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.InfoJSON

private object ConflictRemoteSetter : Function2<ConflictJSON, InfoJSON?, Unit> {
  override fun invoke(conflict: ConflictJSON, remote: InfoJSON?) {
    conflict.remote = remote
  }
}
