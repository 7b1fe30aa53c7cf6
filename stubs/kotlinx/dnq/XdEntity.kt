// Stand-in for the DNQ layer (kotlinx.dnq), which is not served: a thin layer over Xodus's
// PersistentEntityStore, with only the members this project calls.
package kotlinx.dnq

import jetbrains.exodus.database.exceptions.ConstraintsValidationException
import jetbrains.exodus.database.exceptions.DataIntegrityViolationException
import jetbrains.exodus.entitystore.Entity
import jetbrains.exodus.entitystore.PersistentEntityStore
import jetbrains.exodus.entitystore.StoreTransaction
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The store a thread works on: the one a job executor's thread is bound to, else the main store. */
object XdStores {
    lateinit var main: PersistentEntityStore
    private val bound = ThreadLocal<PersistentEntityStore>()

    val current: PersistentEntityStore get() = bound.get() ?: main

    val transaction: StoreTransaction
        get() = current.currentTransaction ?: throw IllegalStateException("No transaction on ${current.location}")

    fun bindThread(store: PersistentEntityStore) = bound.set(store)
}

abstract class XdEntity(val entity: Entity) {
    val requiredProperties = mutableListOf<String>()

    open fun delete() {
        entity.delete()
    }
}

/** The value of a property, or else of a link, named [name]. */
fun valueOf(entity: Entity, name: String): Any? = entity.getProperty(name) ?: entity.getLink(name)

/** An entity type declared by a companion object; the type is the class name without "Xd". */
@Suppress("UNCHECKED_CAST")
open class XdNaturalEntityType<out T : XdEntity> {
    private val entityClass = javaClass.enclosingClass
    val entityType: String = entityClass.simpleName.removePrefix("Xd")

    fun wrap(entity: Entity) = entityClass.getConstructor(Entity::class.java).newInstance(entity) as T

    fun all() = kotlinx.dnq.query.XdQuery(this, XdStores.transaction.getAll(entityType))

    fun new(init: T.() -> Unit): T = wrap(XdStores.transaction.newEntity(entityType)).apply {
        init()
        val missing = requiredProperties.filter { valueOf(entity, it) == null }
        if (missing.isNotEmpty()) {
            throw ConstraintsValidationException(missing.map { DataIntegrityViolationException("$entityType.$it is required") })
        }
    }
}

/**
 * A stored property; a required one must be set by the end of `new {}`. An unset one reads [default]:
 * Xodus keeps no `false`, so a Boolean property wants `default = false`.
 */
@Suppress("UNCHECKED_CAST")
class XdProp<T>(private val required: Boolean = false, private val default: T? = null) : ReadWriteProperty<XdEntity, T> {
    operator fun provideDelegate(thisRef: XdEntity, property: KProperty<*>) = apply {
        if (required) thisRef.requiredProperties += property.name
    }

    override fun getValue(thisRef: XdEntity, property: KProperty<*>) = (thisRef.entity.getProperty(property.name) ?: default) as T

    override fun setValue(thisRef: XdEntity, property: KProperty<*>, value: T) {
        if (value == null) thisRef.entity.deleteProperty(property.name)
        else thisRef.entity.setProperty(property.name, value as Comparable<*>)
    }
}

/** A link to one entity; setting it also sets the [opposite] link of the target back to this one. */
@Suppress("UNCHECKED_CAST")
class XdLink<T : XdEntity?>(private val type: XdNaturalEntityType<*>, private val opposite: String? = null) : ReadWriteProperty<XdEntity, T> {
    override fun getValue(thisRef: XdEntity, property: KProperty<*>) = thisRef.entity.getLink(property.name)?.let(type::wrap) as T

    override fun setValue(thisRef: XdEntity, property: KProperty<*>, value: T) {
        if (value == null) return thisRef.entity.deleteLinks(property.name)
        thisRef.entity.setLink(property.name, value.entity)
        opposite?.let { value.entity.setLink(it, thisRef.entity) }
    }
}
