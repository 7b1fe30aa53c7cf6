/*
 * Reads a migration's non-default conflicts from its report and returns them as an iterable.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery
import kotlinx.dnq.query.asSequence

private object ConflictsOfMigration : Function2<XdHubMigration, FieldQuery, Iterable<XdEntityConflict>?> {
    /**
     * The field query is ignored, and a null at any step of the chain yields null.
     */
    override fun invoke(migration: XdHubMigration, fieldQuery: FieldQuery) =
            migration.report?.nonDefaultConflicts?.asSequence()?.asIterable()
}
