/*
 * Stores a nullable roles count into a CountersJSON, replacing whatever roles value it held
 * before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

internal object CountersJsonSetRoles : (CountersJSON, Int?) -> Unit {
  override fun invoke(countersJson: CountersJSON, roles: Int?) {
    countersJson.roles = roles
  }
}
