/*
 * Returns the uuid of an entity conflict. The FieldQuery argument is never read, so every query
 * yields the same value.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

private object ConflictUuidGetter : Function2<XdEntityConflict, FieldQuery, String?> {
  override fun invoke(conflict: XdEntityConflict, query: FieldQuery): String? {
    return conflict.uuid
  }
}
