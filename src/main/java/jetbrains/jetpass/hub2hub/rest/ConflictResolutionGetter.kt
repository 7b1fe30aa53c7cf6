/*
 * Returns an entity conflict's resolution as stored. The result is typed as nullable and is passed
 * on unchanged.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdConflictResolution
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict

private object ConflictResolutionGetter : Function1<XdEntityConflict, XdConflictResolution?> {
  override fun invoke(conflict: XdEntityConflict): XdConflictResolution? {
    return conflict.resolution
  }
}
