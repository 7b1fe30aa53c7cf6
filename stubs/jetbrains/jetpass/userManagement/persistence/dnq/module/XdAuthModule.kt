// Stand-in for the platform's auth module entity type: a type only, no members.
package jetbrains.jetpass.userManagement.persistence.dnq.module

import jetbrains.exodus.entitystore.Entity
import kotlinx.dnq.XdEntity
import kotlinx.dnq.XdNaturalEntityType

class XdAuthModule(entity: Entity) : XdEntity(entity) {
    companion object : XdNaturalEntityType<XdAuthModule>()
}
