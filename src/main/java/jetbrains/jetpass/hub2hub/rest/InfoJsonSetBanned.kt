/*
 * Stores a nullable banned flag into an InfoJSON, so null stays null, not false.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

internal object InfoJsonSetBanned : (InfoJSON, Boolean?) -> Unit {
  override fun invoke(infoJson: InfoJSON, banned: Boolean?) {
    infoJson.banned = banned
  }
}
