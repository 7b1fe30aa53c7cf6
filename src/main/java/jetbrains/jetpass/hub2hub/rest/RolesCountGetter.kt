/*
 * Counts roles by building a new dnq query over all XdRole entities on each call and returning its
 * size, so the number reflects the store at call time.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportCounters
import jetbrains.jetpass.userManagement.persistence.dnq.XdRole
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery
import kotlinx.dnq.query.size

internal object RolesCountGetter : (ImportCounters, FieldQuery) -> Int? {
  override fun invoke(counters: ImportCounters, query: FieldQuery): Int? = XdRole.all().size()
}
