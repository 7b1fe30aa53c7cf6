package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Passes name through unchanged and ignores the FieldQuery argument p2.
 */
object HubImportInfoNameGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(p1: Info, p2: FieldQuery): String? {
    return p1.name
  }
}
