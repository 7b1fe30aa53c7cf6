// Stand-ins for the platform's user-management entity types: types only, no members.
package jetbrains.jetpass.userManagement.persistence.dnq

import jetbrains.exodus.entitystore.Entity
import kotlinx.dnq.XdEntity
import kotlinx.dnq.XdNaturalEntityType

class XdUser(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdUser>()
}

class XdUserGroup(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdUserGroup>()
}

class XdProject(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdProject>()
}

class XdRole(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdRole>()
}

class XdService(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdService>()
}

class XdSettings(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdSettings>()
}
