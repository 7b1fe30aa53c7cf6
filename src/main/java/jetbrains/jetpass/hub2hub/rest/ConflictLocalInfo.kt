/*
 * Builds a conflict's local-side Info by passing its local value and the migration's local job
 * executor to XdEntityConflict.getInfo.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict

private object ConflictLocalInfo : Function1<XdEntityConflict, Info?> {
  override fun invoke(conflict: XdEntityConflict): Info? {
    return XdEntityConflict.getInfo(conflict.local, conflict.report.migration.localJobExecutor)
  }
}
