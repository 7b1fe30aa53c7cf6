package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Progress is nullable. A null p2 is stored as is, and no range is enforced here.
 */
object HubImportPhaseProgressSetter : Function2<ImportPhaseJSON, Int?, Unit> {
  override fun invoke(p1: ImportPhaseJSON, p2: Int?) {
    p1.progress = p2
  }
}
