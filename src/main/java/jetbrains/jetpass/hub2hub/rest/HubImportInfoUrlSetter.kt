package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Assigns url without checks, so a null p2 replaces the current value.
 */
object HubImportInfoUrlSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(p1: InfoJSON, p2: String?) {
    p1.url = p2
  }
}
