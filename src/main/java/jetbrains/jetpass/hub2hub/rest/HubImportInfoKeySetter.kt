package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * A null p2 overwrites key with null. Nothing is validated or trimmed here.
 */
object HubImportInfoKeySetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(p1: InfoJSON, p2: String?) {
    p1.key = p2
  }
}
