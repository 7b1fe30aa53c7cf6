package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Reads name from the ImportPhase wrapper. The FieldQuery is ignored.
 */
object HubImportPhaseNameGetter : Function2<ImportPhase, FieldQuery, String?> {
  override fun invoke(phase: ImportPhase, query: FieldQuery): String? {
    return phase.name
  }
}
