package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Assigns url without checks, so a null url replaces the current value.
 */
object HubImportInfoUrlSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(infoJson: InfoJSON, url: String?) {
    infoJson.url = url
  }
}
