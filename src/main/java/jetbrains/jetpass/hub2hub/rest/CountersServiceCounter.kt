/*
 * Counts all XdService entities through XdService.all().size(). It ignores both the ImportCounters
 * and the FieldQuery arguments, so any call returns the current total.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.userManagement.persistence.dnq.XdService
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery
import kotlinx.dnq.query.size

private object CountersServiceCounter : Function2<ImportSerializers.ImportCounters, FieldQuery, Int?> {
  override fun invoke(counters: ImportSerializers.ImportCounters, query: FieldQuery): Int? {
    return XdService.all().size()
  }
}
