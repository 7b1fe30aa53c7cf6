package jetbrains.jetpass.hub2hub.dnq

import jetbrains.exodus.database.exceptions.DataIntegrityViolationException
import jetbrains.exodus.entitystore.Entity
import jetbrains.jetpass.hub2hub.ResolutionType
import jetbrains.jetpass.userManagement.persistence.dnq.XdProject
import jetbrains.jetpass.userManagement.persistence.dnq.XdRole
import jetbrains.jetpass.userManagement.persistence.dnq.XdService
import jetbrains.jetpass.userManagement.persistence.dnq.XdUser
import jetbrains.jetpass.userManagement.persistence.dnq.XdUserGroup
import jetbrains.jetpass.userManagement.persistence.dnq.module.XdAuthModule
import jetbrains.jetpass.webr.DnqUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.dnq.XdEntity
import kotlinx.dnq.XdLink
import kotlinx.dnq.XdNaturalEntityType
import kotlinx.dnq.XdProp
import kotlinx.dnq.query.asSequence

/** A type of entity an import brings, and the property by which a local and a remote one are the same. */
enum class EntityKind(val type: XdNaturalEntityType<*>, val key: String) {
    USER(XdUser, "login"), GROUP(XdUserGroup, "name"), PROJECT(XdProject, "key"), ROLE(XdRole, "key"),
    SERVICE(XdService, "name"), AUTH_MODULE(XdAuthModule, "name");

    fun findLocal(keyValue: Any?) = type.all().asSequence().firstOrNull { it.entity.getProperty(key) == keyValue }

    companion object {
        fun of(entityType: String?) = values().first { it.type.entityType == entityType }
    }
}

fun Entity.properties() = propertyNames.map { it to getProperty(it)!! }

/** The entity [id] of the thread's current store. */
fun entityById(id: String): Entity = DnqUtils.getCurrentPersistentSession().let { it.getEntity(it.toEntityId(id)) }

/** Named values, kept as the entity's properties "<list name>.<value name>". */
class XdPropertyList : ReadWriteProperty<XdEntity, List<Pair<String, Comparable<*>>>> {
    override fun getValue(thisRef: XdEntity, property: KProperty<*>) = thisRef.entity.properties()
        .filter { it.first.startsWith("${property.name}.") }.map { it.first.substringAfter('.') to it.second }

    override fun setValue(thisRef: XdEntity, property: KProperty<*>, value: List<Pair<String, Comparable<*>>>) {
        getValue(thisRef, property).forEach { thisRef.entity.deleteProperty("${property.name}.${it.first}") }
        value.forEach { (name, v) -> thisRef.entity.setProperty("${property.name}.$name", v) }
    }
}

/** A remote entity that is the same as a local one; it is default when all their properties agree. */
class XdEntityConflict(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdEntityConflict>() {
        /** The Info of the entity [entityId], read in [executor]'s store. */
        fun getInfo(entityId: String, executor: JobExecutor) = executor.execute {
            Info.fromEntityProperties(entityById(entityId).properties())
        }
    }

    var uuid: String? by XdProp()
    var entityType: String? by XdProp()
    var local: String by XdProp()
    var remote: String by XdProp()
    var report: XdHubMigrationReport by XdLink(XdHubMigrationReport)
    /** The properties equal on both sides. */
    var conflictProps by XdPropertyList()
    var isDefault: Boolean by XdProp(default = false)
    var resolution: XdConflictResolution? by XdLink(XdConflictResolution)
}

class XdConflictResolution(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdConflictResolution>() {
        fun create(type: ResolutionType, isDefault: Boolean) = new {
            resolutionType = type
            this.isDefault = isDefault
        }
    }

    private var type: String by XdProp()
    var resolutionType: ResolutionType
        get() = ResolutionType.valueOf(type)
        set(value) {
            type = value.name
        }
    var isDefault: Boolean by XdProp(default = false)
    var conflict: XdEntityConflict? by XdLink(XdEntityConflict, opposite = "resolution")
    var propertyOverrides by XdPropertyList()

    /**
     * Refuses a "create" whose key still matches a local entity, and a "merge" by which the caller
     * [userId] would ban their own account.
     */
    fun validate(userId: String?) {
        val conflict = conflict ?: return
        val kind = EntityKind.of(conflict.entityType)
        val overrides = propertyOverrides.toMap()
        if (resolutionType == ResolutionType.CREATE) {
            val keyValue = overrides[kind.key] ?: conflict.conflictProps.toMap()[kind.key]
            if (kind.findLocal(keyValue) != null) {
                throw DataIntegrityViolationException("${conflict.entityType} with ${kind.key} \"$keyValue\" exists already")
            }
        }
        if (resolutionType == ResolutionType.MERGE && conflict.local == userId && overrides["banned"] == true) {
            throw DataIntegrityViolationException("A user can't ban their own account")
        }
    }
}
