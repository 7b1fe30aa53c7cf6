package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Stores login as given. A null login is written rather than treated as absent.
 */
object HubImportInfoLoginSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(infoJson: InfoJSON, login: String?) {
    infoJson.login = login
  }
}
