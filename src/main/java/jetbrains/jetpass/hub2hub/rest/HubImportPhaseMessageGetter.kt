package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns message unchanged. The FieldQuery has no effect.
 */
object HubImportPhaseMessageGetter : Function2<ImportPhase, FieldQuery, String?> {
  override fun invoke(phase: ImportPhase, query: FieldQuery): String? {
    return phase.message
  }
}
