/*
 * Stores a nullable groups count into a CountersJSON, replacing whatever groups value it held
 * before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

internal object CountersJsonSetGroups : (CountersJSON, Int?) -> Unit {
  override fun invoke(countersJson: CountersJSON, groups: Int?) {
    countersJson.groups = groups
  }
}
