package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Sets message as given, so a null p2 overwrites any earlier message.
 */
object HubImportPhaseMessageSetter : Function2<ImportPhaseJSON, String?, Unit> {
  override fun invoke(p1: ImportPhaseJSON, p2: String?) {
    p1.message = p2
  }
}
