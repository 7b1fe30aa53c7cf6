/*
 * Converts a conflict resolution's propertyOverrides into an Info via Info.fromEntityProperties,
 * the same conversion applied to a conflict's conflictProps.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.XdConflictResolution

private object ConflictResolutionOverridesInfo : Function1<XdConflictResolution, Info?> {
  override fun invoke(resolution: XdConflictResolution): Info? {
    return Info.fromEntityProperties(resolution.propertyOverrides)
  }
}
