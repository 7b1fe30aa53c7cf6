package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Sets message as given, so a null message overwrites any earlier message.
 */
object HubImportPhaseMessageSetter : Function2<ImportPhaseJSON, String?, Unit> {
  override fun invoke(phaseJson: ImportPhaseJSON, message: String?) {
    phaseJson.message = message
  }
}
