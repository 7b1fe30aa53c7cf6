/*
 * Stores a nullable ban badge string into an InfoJSON, replacing its earlier banBadge value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

internal object InfoJsonSetBanBadge : (InfoJSON, String?) -> Unit {
  override fun invoke(infoJson: InfoJSON, banBadge: String?) {
    infoJson.banBadge = banBadge
  }
}
