package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Stores banReason as given, so a null value clears it instead of being skipped.
 */
object HubImportInfoBanReasonSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(infoJson: InfoJSON, banReason: String?) {
    infoJson.banReason = banReason
  }
}
