package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Copies p2 into name as given, so a null p2 clears any earlier value.
 */
object HubImportInfoNameSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(p1: InfoJSON, p2: String?) {
    p1.name = p2
  }
}
