package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.jetpass.hub2hub.rest.ImportSerializers.ImportPhase

/**
 * Declared to return a nullable value, but always returns a new ImportPhase wrapping the migration.
 */
object HubImportPhaseFactory : Function1<XdHubMigration, ImportPhase?> {
  override fun invoke(migration: XdHubMigration): ImportPhase? {
    return ImportPhase(migration)
  }
}
