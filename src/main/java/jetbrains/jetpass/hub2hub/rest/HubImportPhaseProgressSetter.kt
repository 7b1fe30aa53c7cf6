package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Progress is nullable. A null progress is stored as is, and no range is enforced here.
 */
object HubImportPhaseProgressSetter : Function2<ImportPhaseJSON, Int?, Unit> {
  override fun invoke(phaseJson: ImportPhaseJSON, progress: Int?) {
    phaseJson.progress = progress
  }
}
