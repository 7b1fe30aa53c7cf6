/*
 * Stores a nullable jabber string into an InfoJSON, replacing its earlier jabber value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON

internal object InfoJsonSetJabber : (InfoJSON, String?) -> Unit {
  override fun invoke(infoJson: InfoJSON, jabber: String?) {
    infoJson.jabber = jabber
  }
}
