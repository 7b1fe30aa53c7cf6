/*
 * Turns a conflict's conflictProps into an Info through Info.fromEntityProperties; the result may
 * be null.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict

private object ConflictPropsInfo : Function1<XdEntityConflict, Info?> {
  override fun invoke(conflict: XdEntityConflict): Info? {
    return Info.fromEntityProperties(conflict.conflictProps)
  }
}
