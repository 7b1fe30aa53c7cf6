package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Writes name directly, so a null name leaves the phase name null.
 */
object HubImportPhaseNameSetter : Function2<ImportPhaseJSON, String?, Unit> {
  override fun invoke(phaseJson: ImportPhaseJSON, name: String?) {
    phaseJson.name = name
  }
}
