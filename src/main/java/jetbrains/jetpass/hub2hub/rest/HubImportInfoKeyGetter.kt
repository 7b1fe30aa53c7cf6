package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns key as stored, null included. The FieldQuery p2 plays no part.
 */
object HubImportInfoKeyGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(p1: Info, p2: FieldQuery): String? {
    return p1.key
  }
}
