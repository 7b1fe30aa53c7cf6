package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns id unchanged. p2 is unused, so the field query never filters it.
 */
object HubImportInfoIdGetter : Function2<Info, FieldQuery, String?> {
  override fun invoke(p1: Info, p2: FieldQuery): String? {
    return p1.id
  }
}
