/*
 * Reads a migration's uuid as a nullable string.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

private object MigrationUuid : Function2<XdHubMigration, FieldQuery, String?> {
    /**
     * The field query argument is ignored, and only the migration is read.
     */
    override fun invoke(migration: XdHubMigration, fieldQuery: FieldQuery) = migration.uuid
}
