/*
 * Serves the REST endpoints for importing one hub's database into another: it lists imports,
 * starts an import from an uploaded archive, and reads, deletes, merges and resolves the conflicts
 * of a single import. Starting an import first commits a new XdHubMigration in its own
 * transaction, then writes the request body to a temp file and advances the migration's state
 * machine with that file. Per-import routes go through ImportSubresource, whose resolveEntity
 * closure looks the migration up each time a handler calls it. Merge and conflict updates run
 * later on the migration's localJobExecutor. Each HTTP handler first checks permissions through
 * the global settings security.
 */
package jetbrains.jetpass.hub2hub.rest

import java.io.InputStream
import java.nio.file.Files
import javax.servlet.http.HttpServletRequest
import javax.ws.rs.DELETE
import javax.ws.rs.ForbiddenException
import javax.ws.rs.GET
import javax.ws.rs.InternalServerErrorException
import javax.ws.rs.NotFoundException
import javax.ws.rs.POST
import javax.ws.rs.Path
import javax.ws.rs.PathParam
import javax.ws.rs.Produces
import javax.ws.rs.QueryParam
import javax.ws.rs.core.Context
import javax.ws.rs.core.Response
import javax.ws.rs.core.UriInfo
import jetbrains.exodus.database.exceptions.ConstraintsValidationException
import jetbrains.exodus.database.exceptions.DataIntegrityViolationException
import jetbrains.exodus.entitystore.PersistentStoreTransaction
import jetbrains.exodus.env.Environment
import jetbrains.exodus.env.HubEnvironment
import jetbrains.jetpass.dao.dnq.api.JetPassDAOContainer
import jetbrains.jetpass.dao.dnq.api.daoTransaction
import jetbrains.jetpass.dao.dnq.api.security.CreateGlobalSecurity
import jetbrains.jetpass.dnq.legacyTransactional
import jetbrains.jetpass.hub2hub.ResolutionType
import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.MigrationException
import jetbrains.jetpass.hub2hub.dnq.XdConflictResolution
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.jetpass.hub2hub.dnq.stateMachine.StateMachineUtils
import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.CountersJSON
import jetbrains.jetpass.hub2hub.dto.ImportJSON
import jetbrains.jetpass.hub2hub.dto.ResolutionJSON
import jetbrains.jetpass.oauth2.rest.security.OAuth
import jetbrains.jetpass.oauth2.rest.security.OAuthResourceFilter
import jetbrains.jetpass.rest.api.resource.asJSONPage
import jetbrains.jetpass.rest.api.resource.daoAction
import jetbrains.jetpass.rest.api.serialization.impl.asJSON
import jetbrains.jetpass.rest.common.ConflictException
import jetbrains.jetpass.rest.common.Transactional
import jetbrains.jetpass.sequence.impl.IterableSequence
import jetbrains.jetpass.service.api.JetPassMainApp
import jetbrains.jetpass.spring.SpringUtils
import jetbrains.jetpass.userManagement.persistence.dnq.XdSettings
import jetbrains.jetpass.webr.DnqUtils
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.RequestFieldQuery
import kotlinx.dnq.query.XdQuery
import kotlinx.dnq.query.asSequence
import kotlinx.dnq.query.emptyQuery
import kotlinx.dnq.query.eq
import kotlinx.dnq.query.firstOrNull
import kotlinx.dnq.util.getDBName
import mu.KLogging
import org.apache.commons.io.IOUtils

@Path("/imports")
@OAuth
@Transactional
class ImportsResource {
    companion object : KLogging()

    private val daoContainer: JetPassDAOContainer by SpringUtils.bean()
    private val jetPass: JetPassMainApp by SpringUtils.bean()
    private val persistentDataEnvironment: Environment by SpringUtils.bean()

    /**
     * A getter rather than a stored value, so the security object is read from the settings DAO on
     * every check. Import permissions follow the global settings permissions.
     */
    private val security: CreateGlobalSecurity<XdSettings> get() = daoContainer.jetPassSettingsDAO.security

    @GET
    @Produces("application/json;charset=UTF-8")
    fun getAll(@Context request: HttpServletRequest,
               @Context info: UriInfo): Response {
        // Passes null rather than a particular migration, so the result does not depend on which
        // import is being read.
        if (!security.canRead(null)) {
            throw ForbiddenException("Read import status is forbidden")
        }
        // Only failures raised while building the sequence become a 500 here.
        val all = try {
            IterableSequence(XdHubMigration.all().asSequence().asIterable())
        } catch (e: Exception) {
            throw InternalServerErrorException("Can't get import", e)
        }
        val fieldQuery = RequestFieldQuery(request)
        val resourceURI = info.absolutePath
        // Unlike the conflicts list, no default page size is given to the field query.
        return Response.ok(all.asJSONPage<XdHubMigration, ImportJSON>("imports", resourceURI, fieldQuery)).build()
    }

    @POST
    @Produces("application/json;charset=UTF-8")
    fun create(@Context request: HttpServletRequest,
               @QueryParam("remoteUrl") remoteUrl: String?,
               @QueryParam("adminConsoleUrl") adminConsoleUrl: String?,
               requestBody: InputStream
    ): ImportJSON {

        if (!security.canCreate()) {
            throw ForbiddenException("Import start is forbidden")
        }
        // The outer transaction spans the creation, the flush and the high-address reset, so all
        // three happen in one transaction.
        val migration = legacyTransactional {
            // Taken before the migration is created, so the reset below restores the address from
            // before the new entity was written. The current session must be a
            // PersistentStoreTransaction for this cast to succeed.
            val highAddress = (DnqUtils.getCurrentPersistentSession() as PersistentStoreTransaction).environmentTransaction.highAddress

            try {
                val migration = legacyTransactional(readonly = true) {
                    XdHubMigration.create(remoteUrl, adminConsoleUrl)
                }
                it.flush()
                // Reset the environment's high address to the value taken before the migration was created
                HubEnvironment.setHighAddress(persistentDataEnvironment, highAddress)
                migration
            } catch (ex: ConstraintsValidationException) {
                // Only the first cause of the validation failure is reported, turned into a
                // ConflictException that keeps its message.
                with(ex.causes.first() as DataIntegrityViolationException) {
                    throw ConflictException(message ?: "", e = this)
                }
            } catch (ex: MigrationException) {
                // Keeps the migration's own error code in the ConflictException so the client can
                // tell failure kinds apart.
                with(ex) {
                    throw ConflictException(message ?: "", code = code, e = ex)
                }
            }
        }

        // The migration is already committed here. Any failure while storing the archive or
        // advancing the state machine cancels and deletes it and the temp file, so no migration is
        // left without an uploaded archive.
        var archive: java.nio.file.Path? = null
        try {
            val path = Files.createTempFile("hub-database", ".tar.gz").also { archive = it }
            // The whole request body is copied before the state machine is told anything, and use
            // closes the output stream even if the copy fails.
            Files.newOutputStream(path).use { IOUtils.copy(requestBody, it) }
            // The state change and the JSON of the updated migration share one transaction, so the
            // response shows the state after the upload.
            return legacyTransactional(readonly = true) {
                StateMachineUtils.getStateMachine(migration).archiveUploaded(path)
                migration.asJSON(RequestFieldQuery(request))
            }
        }
        catch (e: Exception) {
            // Cancels before deleting, the same order that delete() uses.
            legacyTransactional(readonly = true) {
                StateMachineUtils.getStateMachine(migration).cancel()
                migration.delete()
            }
            archive?.let { Files.deleteIfExists(it) }
            throw InternalServerErrorException("Can't upload database", e)
        }
    }

    /**
     * A sub-resource locator that never throws. A missing id only surfaces as a NotFoundException
     * when a handler first calls resolveEntity.
     */
    @Path("/{id}")
    fun byID(@PathParam("id") id: String): ImportSubresource {
        return ImportSubresource {
            XdHubMigration.resolve(id) ?: throw NotFoundException("XdHubMigration with id=\"$id\" was not found")
        }
    }

    @OAuth
    @Transactional
    inner class ImportSubresource(val resolveEntity: () -> XdHubMigration) {

        @GET
        @Produces("application/json;charset=UTF-8")
        fun getOne(@Context request: HttpServletRequest): ImportJSON {
            if (!security.canRead(null)) {
                throw ForbiddenException("Read import status is forbidden")
            }
            return resolveEntity().asJSON(RequestFieldQuery(request))
        }

        @DELETE
        @Produces("application/json;charset=UTF-8")
        fun delete(): Response {
            if (!security.canDelete(null)) {
                throw ForbiddenException("Delete import is forbidden")
            }
            // Cancelling and deleting share one DAO transaction, so either both steps take effect
            // or neither does.
            daoAction {
                daoContainer.daoTransaction(true) {
                    val migration = resolveEntity()

                    StateMachineUtils.getStateMachine(migration).cancel()
                    migration.delete()
                }
            }
            return Response.ok().build()
        }

        @GET
        @Path("/counters")
        @Produces("application/json;charset=UTF-8")
        fun getCounters(@Context request: HttpServletRequest): CountersJSON? {
            if (!security.canRead(null)) {
                throw ForbiddenException("Read import status is forbidden")
            }
            // Counters are built from the resolved migration inside a transaction and shaped by
            // the request's field query.
            return legacyTransactional {
                ImportSerializers.counters(resolveEntity(), RequestFieldQuery(request))
            }
        }

        @POST
        @Path("/merge")
        @Produces("application/json;charset=UTF-8")
        fun merge() {
            if (!security.canCreate()) {
                throw ForbiddenException("Import merge is forbidden")
            }
            // Resolved on the request thread, so an unknown id fails with 404 before any work is
            // queued.
            val migration = resolveEntity()
            // Queued, not awaited: the method returns before the merge runs, and a void JAX-RS
            // method answers with 204 No Content.
            migration.localJobExecutor.execute {
                StateMachineUtils.getStateMachine(migration).resolved()
                // Flushes the transient session so the state change made by resolved() is written.
                DnqUtils.getCurrentTransientSession().flush()
            }
        }

        @Path("/conflicts")
        fun getConflictsSubresource(): ImportLinkSubresource {
            return ImportLinkSubresource()
        }

        @OAuth
        @Transactional
        inner class ImportLinkSubresource {

            private fun getConflicts(migration: XdHubMigration): XdQuery<XdEntityConflict> {
                // Only non-default conflicts are exposed. A migration without a report yields an
                // empty query, so listing returns nothing and any conflict lookup gives 404.
                return migration.report?.nonDefaultConflicts ?: XdEntityConflict.emptyQuery()
            }

            private fun findConflict(migration: XdHubMigration,
                                    conflictId: String): XdEntityConflict {
                // Matches on the uuid property's database column name, so conflictId must be a
                // conflict uuid.
                return getConflicts(migration).firstOrNull(
                    eq(XdEntityConflict::uuid.getDBName(), conflictId)
                ) ?: throw NotFoundException("Cannot find conflict with id=\"$conflictId\"")
            }

            @GET
            @Produces("application/json;charset=UTF-8")
            fun getElements(@Context request: HttpServletRequest,
                            @Context info: UriInfo): Response {
                if (!security.canRead(null)) {
                    throw ForbiddenException("Read import status is forbidden")
                }
                val conflicts = ConflictsSequence(getConflicts(resolveEntity()))
                // Passes jetPass.defaultTop to the field query, unlike getAll.
                val fieldQuery = RequestFieldQuery(request, jetPass.defaultTop)
                val resourceURI = info.absolutePath

                return Response.ok(conflicts.asJSONPage<XdEntityConflict, ConflictJSON>("conflicts", resourceURI, fieldQuery)).build()
            }

            @GET
            @Path("/{conflictId}")
            @Produces("application/json;charset=UTF-8")
            fun getElement(@PathParam("conflictId") conflictId: String,
                           @Context request: HttpServletRequest): Response {
                if (!security.canRead(null)) {
                    throw ForbiddenException("Read import status is forbidden")
                }

                return Response.ok(findConflict(resolveEntity(), conflictId).asJSON<XdEntityConflict, ConflictJSON>(RequestFieldQuery(request))).build()
            }

            @POST
            @Path("/{conflictId}/update")
            @Produces("application/json;charset=UTF-8")
            fun update(@PathParam("conflictId") conflictId: String,
                       body: ResolutionJSON): Response {
                if (!security.canCreate()) {
                    throw ForbiddenException("Import conflict update is forbidden")
                }
                // The migration, the conflict and the current user are all found on the request
                // thread. A bad id fails at once, and the user id reaches the queued job as a
                // plain value.
                val hubMigration = resolveEntity()
                val entityConflict = findConflict(hubMigration, conflictId)
                val currentUserId = OAuthResourceFilter.getSecurityContext()?.authorityHolder?.id

                hubMigration.localJobExecutor.execute {

                    // Parsed inside the job, so an unknown type fails there while the client has
                    // already received 202.
                    val type = ResolutionType.fromString(body.type)
                    val resolution = entityConflict.resolution
                        ?: XdConflictResolution.create(type, false).also {
                            it.conflict = entityConflict
                        }
                    // Changing the type drops the old overrides. For example, switching type
                    // without sending propertyOverrides leaves none, while keeping the same type
                    // without overrides keeps the old ones.
                    if (resolution.resolutionType != type) {
                        resolution.resolutionType = type
                        resolution.propertyOverrides = emptyList()
                    }

                    // When present, the sent overrides replace the existing ones completely.
                    if (body.propertyOverrides != null) {
                        val info = ImportSerializers.toInfo(body.propertyOverrides)!!
                        resolution.propertyOverrides = Info.toProperties(info)
                    }
                    daoAction {
                        // Validation runs with the id of the user who sent the request, captured
                        // before the job was queued.
                        resolution.validate(currentUserId)
                    }
                }

                // Accepted, not OK, because the update is only queued when this returns.
                return Response.accepted().build()
            }
        }
    }
}
