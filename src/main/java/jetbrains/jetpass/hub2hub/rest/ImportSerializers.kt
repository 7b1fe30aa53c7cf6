/*
 * Registers Spring beans that convert hub-to-hub migration entities into REST JSON DTOs, with one
 * serializer for each source type. The migration serializer nests a phase view and the non-default
 * conflicts from its report. Each conflict in turn nests Info views of its local and remote
 * entities, a resolution and its matched properties, and each of these is handled by the
 * serializer registered for its own type. Counters are not reachable from the migration: the
 * static counters() runs the counters serializer inside the migration's remote job executor.
 * toInfo works in the opposite direction and builds an Info from incoming JSON.
 */
package jetbrains.jetpass.hub2hub.rest

import java.util.Locale

import jetbrains.jetpass.dao.dnq.api.JetPassDAOContainer
import jetbrains.jetpass.hub2hub.dnq.Info
import jetbrains.jetpass.hub2hub.dnq.XdConflictResolution
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import jetbrains.jetpass.hub2hub.dto.ConflictJSON
import jetbrains.jetpass.hub2hub.dto.CountersJSON
import jetbrains.jetpass.hub2hub.dto.ImportJSON
import jetbrains.jetpass.hub2hub.dto.ImportPhaseJSON
import jetbrains.jetpass.hub2hub.dto.InfoJSON
import jetbrains.jetpass.hub2hub.dto.ResolutionJSON
import jetbrains.jetpass.rest.api.serialization.impl.JSONSerializer
import jetbrains.jetpass.rest.api.serialization.impl.asJSON
import jetbrains.jetpass.spring.SpringUtils
import jetbrains.jetpass.userManagement.persistence.dnq.XdProject
import jetbrains.jetpass.userManagement.persistence.dnq.XdRole
import jetbrains.jetpass.userManagement.persistence.dnq.XdService
import jetbrains.jetpass.userManagement.persistence.dnq.XdUser
import jetbrains.jetpass.userManagement.persistence.dnq.XdUserGroup
import jetbrains.jetpass.userManagement.persistence.dnq.module.XdAuthModule
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery
import kotlinx.dnq.query.asSequence
import kotlinx.dnq.query.size

import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
open class ImportSerializers {
    /**
     * Resolved from the Spring context through a property delegate; only the conflict serializer
     * uses it, to turn an entity type into its API type.
     */
    private val daoContainer: JetPassDAOContainer by SpringUtils.bean()

    @Bean
    open fun hubImportSerializer(): JSONSerializer<XdHubMigration, ImportJSON> {
        val result = JSONSerializer(XdHubMigration::class.java, ImportJSON::class.java)
        result.map(ImportJSON::setId, true) { uuid }
        result.map(ImportJSON::setLocalUrl) { localUrl }
        result.map(ImportJSON::setRemoteUrl) { hubRemoteUrl }
        result.map(ImportJSON::setAdminConsoleUrl) { adminConsoleUrl }
        // The phase wraps the migration itself, so name, message and progress are read from the
        // migration when the phase is serialized.
        result.mapScalar(ImportJSON::setPhase) { ImportPhase(this) }
        // The safe calls give null, not an empty list, when the migration has no report. Each
        // conflict is then written by hubImportConflictSerializer.
        result.mapVector(ImportJSON::setConflicts) { report?.nonDefaultConflicts?.asSequence()?.asIterable() }
        return result
    }

    @Bean
    open fun hubImportPhaseSerializer(): JSONSerializer<ImportPhase, ImportPhaseJSON> {
        val result = JSONSerializer(ImportPhase::class.java, ImportPhaseJSON::class.java)
        result.map(ImportPhaseJSON::setName, true) { name }
        result.map(ImportPhaseJSON::setMessage, true) { message }
        result.map(ImportPhaseJSON::setProgress, true) { progress }
        return result
    }

    @Bean
    open fun hubImportConflictSerializer(): JSONSerializer<XdEntityConflict, ConflictJSON> {
        val result = JSONSerializer(XdEntityConflict::class.java, ConflictJSON::class.java)
        result.map(ConflictJSON::setId, true) { uuid }
        result.map(ConflictJSON::setType, true) { daoContainer.getAPIType(entityType) }
        // Each side is described through the job executor of its own side of the migration, which
        // is reached from the conflict through its report.
        result.mapScalar(ConflictJSON::setLocal) { XdEntityConflict.getInfo(local, report.migration.localJobExecutor) }
        result.mapScalar(ConflictJSON::setRemote) { XdEntityConflict.getInfo(remote, report.migration.remoteJobExecutor) }
        result.mapScalar(ConflictJSON::setResolution, true) { resolution }
        // Matches use the same Info.fromEntityProperties conversion as the property overrides of a
        // resolution.
        result.mapScalar(ConflictJSON::setMatches, true) { Info.fromEntityProperties(conflictProps) }

        return result
    }

    @Bean
    open fun hubImportInfoSerializer(): JSONSerializer<Info, InfoJSON> {
        val result = JSONSerializer(Info::class.java, InfoJSON::class.java)
        result.map(InfoJSON::setId, true) { id }
        result.map(InfoJSON::setKey, true) { key }
        result.map(InfoJSON::setName, true) { name }
        result.map(InfoJSON::setLogin, true) { login }
        result.map(InfoJSON::setUrl, true) { url }
        result.map(InfoJSON::setEmail, true) { email }
        result.map(InfoJSON::setJabber, true) { jabber }
        result.map(InfoJSON::setBanned, true) { isBanned }
        result.map(InfoJSON::setBanBadge, true) { banBadge }
        result.map(InfoJSON::setBanReason, true) { banReason }
        return result
    }

    @Bean
    open fun hubImportConflictResolutionSerializer(): JSONSerializer<XdConflictResolution, ResolutionJSON> {
        val result = JSONSerializer(XdConflictResolution::class.java, ResolutionJSON::class.java)
        // The resolution type's toString() is lowercased using the default locale, so a value
        // printed as "ABC" is written as "abc".
        result.map(ResolutionJSON::setType, true) { resolutionType.toString().toLowerCase(Locale.getDefault()) }
        result.mapScalar(ResolutionJSON::setPropertyOverrides, true) { Info.fromEntityProperties(propertyOverrides) }
        return result
    }

    @Bean
    open fun hubImportCountersSerializer(): JSONSerializer<ImportCounters, CountersJSON> {
        val result = JSONSerializer(ImportCounters::class.java, CountersJSON::class.java)
        // The receiver holds no data, so every counter is a count query over all entities of that
        // type, run at serialization time.
        result.map(CountersJSON::setUsers) { XdUser.all().size() }
        result.map(CountersJSON::setGroups) { XdUserGroup.all().size() }
        result.map(CountersJSON::setProjects) { XdProject.all().size() }
        result.map(CountersJSON::setRoles) { XdRole.all().size() }
        result.map(CountersJSON::setServices) { XdService.all().size() }
        result.map(CountersJSON::setAuthModules) { XdAuthModule.all().size() }
        return result
    }

    companion object {
        @JvmStatic
        fun toInfo(json: InfoJSON?): Info? {
            if (json == null) return null

            val info = Info()
            info.id = json.id
            info.key = json.key
            info.name = json.name
            info.login = json.login
            info.url = json.url
            info.email = json.email
            info.jabber = json.jabber
            info.setBanned(json.isBanned)
            info.banBadge = json.banBadge
            info.banReason = json.banReason
            return info
        }

        @JvmStatic
        fun counters(migration: XdHubMigration?, fieldQuery: FieldQuery): CountersJSON? {
            if (migration == null) return null
            // Null is returned both when there is no migration and when the migration reports that
            // it cannot give conflicts, so a caller cannot tell these two cases apart.
            if (!migration.canGetConflicts()) return null

            // Counters are computed inside the migration's remote job executor, by
            // hubImportCountersSerializer, the serializer registered for ImportCounters.
            return migration.remoteJobExecutor.execute {
                ImportCounters().asJSON<ImportCounters, CountersJSON>(fieldQuery)
            }
        }
    }

    /**
     * Every property is a getter that reads the wrapped migration on each access, so two reads may
     * give different values while the migration is running.
     */
    class ImportPhase(val migration: XdHubMigration) {
        val name: String
            get() = migration.stateName

        val message: String?
            get() = migration.message

        val progress: Int
            get() = migration.phaseProgress
    }

    /**
     * Has no state. It exists only so that counters() can find the counters serializer by class
     * through asJSON.
     */
    class ImportCounters
}
