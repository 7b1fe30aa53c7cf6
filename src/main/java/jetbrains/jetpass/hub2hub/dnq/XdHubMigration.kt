/*
 * Keeps each import as an entity of the main store. create refuses a new import while any import
 * is not in the finished state, then starts one in the uploading phase with a random uuid and this
 * instance's base URL. remoteFolder and the two executor properties tie an import to the folder
 * its upload is unpacked into and to the job threads of the local and remote stores. The report is
 * linked both ways with its import and gathers the conflicts found by analysis, and delete removes
 * them all before the import itself.
 */
package jetbrains.jetpass.hub2hub.dnq

import java.io.File
import java.util.UUID
import jetbrains.exodus.entitystore.Entity
import jetbrains.jetpass.hub2hub.dnq.stateMachine.MigrationStateMachine
import jetbrains.jetpass.service.api.JetPassMainApp
import jetbrains.jetpass.spring.SpringUtils
import kotlinx.dnq.XdEntity
import kotlinx.dnq.XdLink
import kotlinx.dnq.XdNaturalEntityType
import kotlinx.dnq.XdProp
import kotlinx.dnq.XdStores
import kotlinx.dnq.query.asSequence
import kotlinx.dnq.query.eq
import kotlinx.dnq.query.firstOrNull
import kotlinx.dnq.query.ne
import kotlinx.dnq.query.query

/**
 * Carries a numeric code with the message; UploadImportTest expects a second upload to be answered
 * with 409 and a body whose code is 1.
 */
class MigrationException(message: String, val code: Int) : Exception(message) {
    companion object {
        const val IMPORT_NOT_FINISHED = 1
    }
}

/** An import of another instance's database into this one. */
class XdHubMigration(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdHubMigration>() {
        private val jetPass: JetPassMainApp by SpringUtils.bean()

        /**
         * Gives null when no import has this uuid.
         */
        fun resolve(uuid: String) = all().firstOrNull(XdHubMigration::uuid eq uuid)

        /** A new import from [remoteUrl]; refused while another import is unfinished. */
        fun create(remoteUrl: String?, adminConsoleUrl: String?): XdHubMigration {
            // Only the "finished" state lets a new import through, so an import in the cancelled
            // state also blocks one.
            if (all().asSequence().any { it.stateName != MigrationStateMachine.FINISHED }) {
                throw MigrationException("Another import is not finished", MigrationException.IMPORT_NOT_FINISHED)
            }
            // The new import waits in the uploading phase at progress 0 until
            // MigrationStateMachine.archiveUploaded moves it on.
            return new {
                uuid = UUID.randomUUID().toString()
                localUrl = jetPass.baseUrl
                hubRemoteUrl = remoteUrl
                this.adminConsoleUrl = adminConsoleUrl
                stateName = MigrationStateMachine.UPLOADING
                message = "Waiting for the database"
                phaseProgress = 0
            }
        }
    }

    var uuid: String? by XdProp()
    var localUrl: String? by XdProp()
    var hubRemoteUrl: String? by XdProp(required = true)
    var adminConsoleUrl: String? by XdProp()
    var stateName: String by XdProp()
    var message: String? by XdProp()
    var phaseProgress: Int by XdProp()
    /**
     * Stays null until analysis creates a report, which is what canGetConflicts checks.
     */
    var report: XdHubMigrationReport? by XdLink(XdHubMigrationReport)

    /** The folder under the main store's one that the uploaded database is unpacked into. */
    val remoteFolder get() = File(XdStores.main.location, "imports/$uuid")

    /**
     * Keyed by the main store's location, so every import shares this one executor.
     */
    val localJobExecutor get() = JobExecutor.of(XdStores.main)

    /**
     * Opens the remote store on first use and caches it by folder path; it throws IOException when
     * no ".xd" file is found under the folder.
     */
    val remoteJobExecutor get() = JobExecutor.open(remoteFolder)

    fun canGetConflicts() = report != null

    /**
     * Resolutions and conflicts are deleted before their report, and the report before the import,
     * so no link is left pointing at a deleted entity.
     */
    override fun delete() {
        report?.let { report ->
            report.conflicts.asSequence().forEach { it.resolution?.delete(); it.delete() }
            report.delete()
        }
        super.delete()
    }
}

/** The outcome of an import's analysis: its conflicts. */
class XdHubMigrationReport(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdHubMigrationReport>()

    var migration: XdHubMigration by XdLink(XdHubMigration, opposite = "report")

    /**
     * Queries by the conflict's link to this report, not by a stored list.
     */
    val conflicts get() = XdEntityConflict.all().query(XdEntityConflict::report eq this)

    /** The conflicts a caller must resolve: those whose entities differ. */
    val nonDefaultConflicts get() = conflicts.query(XdEntityConflict::isDefault ne true)
}
