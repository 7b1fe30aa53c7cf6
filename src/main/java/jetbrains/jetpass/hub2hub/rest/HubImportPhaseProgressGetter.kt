package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns progress as held, null included. The FieldQuery is unused.
 */
object HubImportPhaseProgressGetter : Function2<ImportPhase, FieldQuery, Int?> {
  override fun invoke(phase: ImportPhase, query: FieldQuery): Int? {
    return phase.progress
  }
}
