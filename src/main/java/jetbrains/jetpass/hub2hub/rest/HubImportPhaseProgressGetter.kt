package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns progress as held, null included. The FieldQuery p2 is unused.
 */
object HubImportPhaseProgressGetter : Function2<ImportPhase, FieldQuery, Int?> {
  override fun invoke(p1: ImportPhase, p2: FieldQuery): Int? {
    return p1.progress
  }
}
