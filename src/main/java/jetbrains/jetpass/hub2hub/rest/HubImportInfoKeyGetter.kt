package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns key as stored, null included. The FieldQuery plays no part.
 */
object HubImportInfoKeyGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.key
  }
}
