package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON

/**
 * Writes name directly, so a null p2 leaves the phase name null.
 */
object HubImportPhaseNameSetter : Function2<ImportPhaseJSON, String?, Unit> {
  override fun invoke(p1: ImportPhaseJSON, p2: String?) {
    p1.name = p2
  }
}
