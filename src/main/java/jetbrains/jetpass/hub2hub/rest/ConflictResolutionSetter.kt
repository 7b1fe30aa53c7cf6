/*
 * Stores a possibly null ResolutionJSON in a ConflictJSON's resolution field, overwriting any
 * resolution set there earlier.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.ResolutionJSON

private object ConflictResolutionSetter : Function2<ConflictJSON, ResolutionJSON?, Unit> {
  override fun invoke(conflict: ConflictJSON, resolution: ResolutionJSON?) {
    conflict.resolution = resolution
  }
}
