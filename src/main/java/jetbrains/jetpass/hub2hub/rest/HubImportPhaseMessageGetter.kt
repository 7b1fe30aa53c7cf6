package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/**
 * Returns message unchanged. The FieldQuery p2 has no effect.
 */
object HubImportPhaseMessageGetter : Function2<ImportPhase, FieldQuery, String?> {
  override fun invoke(p1: ImportPhase, p2: FieldQuery): String? {
    return p1.message
  }
}
