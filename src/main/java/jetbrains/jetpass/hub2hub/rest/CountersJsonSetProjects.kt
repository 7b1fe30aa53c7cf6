/*
 * Stores a nullable projects count into a CountersJSON, replacing whatever projects value it held
 * before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

internal object CountersJsonSetProjects : (CountersJSON, Int?) -> Unit {
  override fun invoke(countersJson: CountersJSON, projects: Int?) {
    countersJson.projects = projects
  }
}
