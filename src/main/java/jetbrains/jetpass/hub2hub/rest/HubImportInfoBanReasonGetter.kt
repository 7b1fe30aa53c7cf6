package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Reads banReason directly. The FieldQuery argument is ignored here.
 */
object HubImportInfoBanReasonGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.banReason
  }
}
