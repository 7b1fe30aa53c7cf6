/*
 * Stores a nullable id string into an InfoJSON, replacing its earlier id value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

internal object InfoJsonSetId : (InfoJSON, String?) -> Unit {
  override fun invoke(infoJson: InfoJSON, id: String?) {
    infoJson.id = id
  }
}
