/*
 * Reads a migration's nullable hub remote URL.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

private object MigrationHubRemoteUrl : Function2<XdHubMigration, FieldQuery, String?> {
    /**
     * The field query argument is ignored, and only the migration is read.
     */
    override fun invoke(migration: XdHubMigration, fieldQuery: FieldQuery) = migration.hubRemoteUrl
}
