/*
 * Assigns a possibly null InfoJSON to a ResolutionJSON's propertyOverrides field, replacing any
 * overrides stored there before.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.InfoJSON
import jetbrains.jetpass.hub2hub.dto.ResolutionJSON

private object ResolutionPropertyOverridesSetter : Function2<ResolutionJSON, InfoJSON?, Unit> {
  override fun invoke(resolution: ResolutionJSON, overrides: InfoJSON?) {
    resolution.propertyOverrides = overrides
  }
}
