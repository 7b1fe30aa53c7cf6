/*
 * Returns the banned flag of an Info entity unchanged, so a null flag stays null rather than
 * becoming false.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

internal object InfoBannedGetter : (Info, FieldQuery) -> Boolean? {
  override fun invoke(info: Info, query: FieldQuery): Boolean? {
    return info.banned
  }
}
