/*
 * Turns an iterable of raw store entities into a query over XdHubMigration and wraps it as an
 * entity sequence.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.exodus.entitystore.Entity
import jetbrains.jetpass.dao.dnq.api.sequence.EntitySequence
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import kotlinx.dnq.query.asQuery

class MigrationSequence(source: Iterable<Entity>) : EntitySequence<XdHubMigration>(source.asQuery(XdHubMigration))
