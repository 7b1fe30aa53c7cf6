/*
 * Moves an import through its phases. archiveUploaded unpacks the upload, reads the remote store
 * as a job on the remote executor, and records a conflict for each remote entity whose key value
 * matches a local entity's. resolved waits until every non-default conflict has a resolution, then
 * writes the remote entities into the current session by those resolutions. cancel closes the
 * remote store and deletes its folder. Each step records its state name, message and progress
 * through phase, and readRemote is the only place that reads the remote store.
 */
package jetbrains.jetpass.hub2hub.dnq.stateMachine

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import jetbrains.jetpass.hub2hub.ResolutionType
import jetbrains.jetpass.hub2hub.dnq.EntityKind
import jetbrains.jetpass.hub2hub.dnq.JobExecutor
import jetbrains.jetpass.hub2hub.dnq.XdConflictResolution
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.jetpass.hub2hub.dnq.XdHubMigrationReport
import jetbrains.jetpass.hub2hub.dnq.entityById
import jetbrains.jetpass.hub2hub.dnq.properties
import jetbrains.jetpass.webr.DnqUtils
import kotlinx.dnq.query.asSequence
import kotlinx.dnq.query.eq
import kotlinx.dnq.query.query
import kotlinx.dnq.query.size
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.apache.commons.io.FileUtils

object StateMachineUtils {
    /**
     * Builds a new machine on each call; the only state it works on is the import's own.
     */
    fun getStateMachine(migration: XdHubMigration) = MigrationStateMachine(migration)
}

/** The steps of an import; each sets its state name, message and progress. */
class MigrationStateMachine(private val migration: XdHubMigration) {
    companion object {
        const val UPLOADING = "uploading"
        const val ANALYSING = "analysing"
        const val RESOLVING = "resolving"
        const val MERGING = "merging"
        const val FINISHED = "finished"
        const val CANCELLED = "cancelled"
    }

    private fun phase(name: String, message: String, progress: Int) {
        migration.stateName = name
        migration.message = message
        migration.phaseProgress = progress
    }

    /** Unpacks the uploaded [archive], opens it as the remote store and finds its conflicts with this one. */
    fun archiveUploaded(archive: Path) {
        // Analysis is shown at progress 20, resolving at 50, merging at 70 and finished at 100.
        phase(ANALYSING, "Analysing the uploaded database", 20)
        // The archive is deleted whether unpacking succeeds or throws.
        try {
            unpack(archive, migration.remoteFolder)
        } finally {
            Files.delete(archive)
        }
        // Setting the migration link also sets the import's report, through the opposite link.
        val report = XdHubMigrationReport.new { migration = this@MigrationStateMachine.migration }
        for ((kind, entities) in readRemote()) for ((id, props) in entities) {
            // A remote entity without its key property, or with no local entity of the same key,
            // gets no conflict and is later copied as new; for example a remote group "devs" with
            // no local "devs".
            val local = kind.findLocal(props[kind.key] ?: continue) ?: continue
            val localProps = local.entity.properties().toMap()
            XdEntityConflict.new {
                uuid = UUID.randomUUID().toString()
                entityType = kind.type.entityType
                this.local = local.entity.id.toString()
                remote = id
                this.report = report
                conflictProps = localProps.filter { props[it.key] == it.value }.toList()
                // When both property maps are equal the conflict gets a default MERGE resolution
                // with no overrides, so the merge leaves the local entity as it is and no caller
                // has to resolve it.
                isDefault = localProps == props
                if (isDefault) XdConflictResolution.create(ResolutionType.MERGE, true).conflict = this
            }
        }
        // The message counts only the conflicts a caller must resolve, such as 1 when alice
        // differs and bob matches exactly.
        phase(RESOLVING, "${report.nonDefaultConflicts.size()} conflicts to resolve", 50)
    }

    /** Merges the remote store into this one, once every listed conflict has a resolution. */
    fun resolved() {
        // Before analysis there is no report and nothing to merge.
        val report = migration.report ?: return
        // Default conflicts always have a resolution, so only non-default ones can be unresolved
        // here.
        val unresolved = report.nonDefaultConflicts.query(XdEntityConflict::resolution eq null).size()
        if (unresolved > 0) {
            // Only the message changes; the import stays in resolving and can be merged again
            // later.
            migration.message = "$unresolved conflicts are not resolved"
            return
        }
        phase(MERGING, "Merging", 70)
        // Keyed by remote entity id, which is how readRemote names each entity.
        val conflicts = report.conflicts.asSequence().associateBy { it.remote }
        for ((kind, entities) in readRemote()) for ((id, props) in entities) {
            // Every conflict has a resolution at this point, so null means the remote entity had
            // no conflict at all.
            val resolution = conflicts[id]?.resolution
            val overrides = resolution?.propertyOverrides.orEmpty()
            when (resolution?.resolutionType) {
                null -> copy(kind, props)
                // The local entity keeps its own properties and takes only the overrides; a role
                // override name "Dev" turns local "Developer" into "Dev".
                ResolutionType.MERGE -> entityById(conflicts.getValue(id).local).let { local ->
                    overrides.forEach { (name, value) -> local.setProperty(name, value) }
                }
                ResolutionType.CREATE -> copy(kind, props + overrides)
                ResolutionType.SKIP -> Unit
            }
        }
        phase(FINISHED, "Merged", 100)
    }

    /** Closes and removes the remote store. */
    fun cancel() {
        // Progress drops to 0 for a cancelled import.
        phase(CANCELLED, "Cancelled", 0)
        // The executor is shut down and the store closed before its files are deleted.
        JobExecutor.close(migration.remoteFolder)
        FileUtils.deleteDirectory(migration.remoteFolder)
    }

    /**
     * The new entity goes into the store of the calling thread's session, not into the remote
     * store.
     */
    private fun copy(kind: EntityKind, props: Map<String, Comparable<*>>) {
        val entity = DnqUtils.getCurrentPersistentSession().newEntity(kind.type.entityType)
        props.forEach { (name, value) -> entity.setProperty(name, value) }
    }

    /** Each remote entity of the kinds an import brings: its id and properties. */
    private fun readRemote() = migration.remoteJobExecutor.execute {
        // Maps each kind to a list of its remote entities' ids and property maps; the executor
        // gives null for a failing job, which becomes the IOException below.
        EntityKind.values().associateWith { kind ->
            kind.type.all().asSequence().map { it.entity.id.toString() to it.entity.properties().toMap() }.toList()
        }
    } ?: throw IOException("Can't read the uploaded database")

    /**
     * Writes only file entries; folders come into being through the parents of the files.
     */
    private fun unpack(archive: Path, folder: File) {
        TarArchiveInputStream(GzipCompressorInputStream(Files.newInputStream(archive).buffered())).use { tar ->
            generateSequence { tar.nextTarEntry }.filter { it.isFile }.forEach { entry ->
                val file = File(folder, entry.name)
                // An entry whose path resolves outside the folder, such as "../x", is refused
                // before anything is written.
                if (!file.canonicalPath.startsWith(folder.canonicalPath + File.separator)) throw IOException("Bad entry ${entry.name}")
                file.parentFile.mkdirs()
                file.outputStream().use { tar.copyTo(it) }
            }
        }
    }
}
