/*
 * Stores a nullable services count into a CountersJSON, replacing whatever services value it held
 * before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

internal object CountersJsonSetServices : (CountersJSON, Int?) -> Unit {
  override fun invoke(countersJson: CountersJSON, services: Int?) {
    countersJson.services = services
  }
}
