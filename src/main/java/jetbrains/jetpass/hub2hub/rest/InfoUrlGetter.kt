/*
 * Returns the url of an Info entity unchanged, with a null url passed through as null.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

internal object InfoUrlGetter : (Info, FieldQuery) -> String? {
  override fun invoke(info: Info, query: FieldQuery): String? {
    return info.url
  }
}
