/*
 * Counts all XdAuthModule entities through XdAuthModule.all().size(). Neither the ImportCounters
 * argument nor the FieldQuery is read, so the result depends only on persisted data.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.userManagement.persistence.dnq.module.XdAuthModule
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery
import kotlinx.dnq.query.size

private object CountersAuthModuleCounter : Function2<ImportSerializers.ImportCounters, FieldQuery, Int?> {
  override fun invoke(counters: ImportSerializers.ImportCounters, query: FieldQuery): Int? {
    return XdAuthModule.all().size()
  }
}
