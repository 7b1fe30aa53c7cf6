/*
 * Stores a nullable email string into an InfoJSON, replacing its earlier email value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

internal object InfoJsonSetEmail : (InfoJSON, String?) -> Unit {
  override fun invoke(infoJson: InfoJSON, email: String?) {
    infoJson.email = email
  }
}
