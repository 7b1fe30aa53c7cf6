/*
 * Builds a conflict's remote-side Info by passing its remote value and the migration's remote job
 * executor to XdEntityConflict.getInfo.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict

private object ConflictRemoteInfo : Function1<XdEntityConflict, Info?> {
  override fun invoke(conflict: XdEntityConflict): Info? {
    return XdEntityConflict.getInfo(conflict.remote, conflict.report.migration.remoteJobExecutor)
  }
}
