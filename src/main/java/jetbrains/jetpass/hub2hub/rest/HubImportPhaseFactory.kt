package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase

/**
 * Declared to return a nullable value, but always returns a new ImportPhase wrapping p1.
 */
object HubImportPhaseFactory : Function1<XdHubMigration, ImportPhase?> {
  override fun invoke(p1: XdHubMigration): ImportPhase? {
    return ImportPhase(p1)
  }
}
