package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns login, which may be null. The field query is unused.
 */
object HubImportInfoLoginGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.login
  }
}
