package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

/**
 * Stores p2 as given, so a null p2 clears banReason instead of being skipped.
 */
object HubImportInfoBanReasonSetter : Function2<InfoJSON, String?, Unit> {
  override fun invoke(p1: InfoJSON, p2: String?) {
    p1.banReason = p2
  }
}
