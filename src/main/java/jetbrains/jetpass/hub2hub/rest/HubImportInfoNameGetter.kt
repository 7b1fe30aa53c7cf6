package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Passes name through unchanged and ignores the FieldQuery argument.
 */
object HubImportInfoNameGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.name
  }
}
