// Stand-in for the DNQ query API (kotlinx.dnq.query), which is not served: queries over the
// entities of one type, filtered by the nodes below.
package kotlinx.dnq.query

import jetbrains.exodus.entitystore.Entity
import kotlinx.dnq.XdEntity
import kotlinx.dnq.XdNaturalEntityType
import kotlinx.dnq.valueOf
import kotlin.reflect.KProperty1

class XdQuery<out T : XdEntity>(val entityType: XdNaturalEntityType<T>, val entities: Iterable<Entity>)

/** A condition on an entity. */
class NodeBase(val matches: (Entity) -> Boolean)

fun <T : XdEntity> XdQuery<T>.asSequence() = entities.asSequence().map(entityType::wrap)

fun XdQuery<*>.size() = entities.count()

fun <T : XdEntity> XdQuery<T>.query(node: NodeBase) = XdQuery(entityType, entities.filter(node.matches))

fun <T : XdEntity> XdQuery<T>.firstOrNull(node: NodeBase? = null) = (node?.let { query(it) } ?: this).asSequence().firstOrNull()

fun <T : XdEntity> XdNaturalEntityType<T>.emptyQuery() = XdQuery(this, emptyList())

fun <T : XdEntity> Iterable<Entity>.asQuery(entityType: XdNaturalEntityType<T>) = XdQuery(entityType, this)

/** The property or link [dbName] equals [value]; null matches an unset one. */
fun eq(dbName: String, value: Any?) = NodeBase { valueOf(it, dbName) == ((value as? XdEntity)?.entity ?: value) }

infix fun <R : XdEntity, T> KProperty1<R, T>.eq(value: T) = eq(name, value)

infix fun <R : XdEntity, T> KProperty1<R, T>.ne(value: T) = NodeBase { !eq(name, value).matches(it) }
