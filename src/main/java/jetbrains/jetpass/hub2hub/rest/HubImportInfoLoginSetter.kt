package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Stores login as given. A null p2 is written rather than treated as absent.
 */
object HubImportInfoLoginSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(p1: InfoJSON, p2: String?) {
    p1.login = p2
  }
}
