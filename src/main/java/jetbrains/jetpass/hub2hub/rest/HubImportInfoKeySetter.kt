package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * A null key overwrites the key with null. Nothing is validated or trimmed here.
 */
object HubImportInfoKeySetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(infoJson: InfoJSON, key: String?) {
    infoJson.key = key
  }
}
