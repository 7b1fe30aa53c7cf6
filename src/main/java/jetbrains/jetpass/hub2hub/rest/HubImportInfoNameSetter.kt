package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Copies name as given, so a null name clears any earlier value.
 */
object HubImportInfoNameSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(infoJson: InfoJSON, name: String?) {
    infoJson.name = name
  }
}
