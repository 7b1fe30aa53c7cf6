package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns id unchanged. The field query is unused, so it never filters the id.
 */
object HubImportInfoIdGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.id
  }
}
