/*
 * Returns the ban badge text of an Info entity unchanged, with a null badge passed through as
 * null.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

internal object InfoBanBadgeGetter : (Info, FieldQuery) -> String? {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.banBadge
  }
}
