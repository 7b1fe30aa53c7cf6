// Stand-in for the platform's serializers: a JSONSerializer bean turns objects of one class into
// its JSON bean, one mapped field at a time.
package jetbrains.jetpass.rest.api.serialization.impl

import jetbrains.jetpass.spring.SpringUtils
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

class JSONSerializer<E : Any, J : Any>(val entityClass: Class<E>, private val jsonClass: Class<J>) {
    private val fields = mutableListOf<(E, J, FieldQuery) -> Unit>()

    // [isDefault] marks the fields a request gets when it names none; as requests here name none,
    // every field is written.

    /** A plain value. */
    @Suppress("UNUSED_PARAMETER")
    fun <V> map(setter: (J, V?) -> Unit, isDefault: Boolean = false, getter: E.(FieldQuery) -> V?) {
        fields += { entity, json, query -> setter(json, entity.getter(query)) }
    }

    /** One nested object, written by the serializer of its class. */
    @Suppress("UNUSED_PARAMETER")
    fun <R : Any, RJ> mapScalar(setter: (J, RJ?) -> Unit, isDefault: Boolean = false, getter: E.() -> R?) {
        fields += { entity, json, query -> setter(json, entity.getter()?.asJSON<R, RJ>(query)) }
    }

    /** Many nested objects. */
    @Suppress("UNUSED_PARAMETER")
    fun <R : Any, RJ> mapVector(setter: (J, Iterable<RJ>?) -> Unit, isDefault: Boolean = false, getter: E.(FieldQuery) -> Iterable<R>?) {
        fields += { entity, json, query -> setter(json, entity.getter(query)?.map { it.asJSON<R, RJ>(query) }) }
    }

    fun serialize(entity: E, query: FieldQuery): J = jsonClass.getDeclaredConstructor().newInstance().also { json ->
        fields.forEach { it(entity, json, query) }
    }
}

/** This object as JSON, written by the serializer bean registered for its class. */
@Suppress("UNCHECKED_CAST")
fun <E : Any, J> E.asJSON(fieldQuery: FieldQuery): J {
    val serializer = SpringUtils.context.getBeansOfType(JSONSerializer::class.java).values
        .firstOrNull { it.entityClass.isInstance(this) } ?: throw IllegalStateException("No serializer for $javaClass")
    return (serializer as JSONSerializer<E, *>).serialize(this, fieldQuery) as J
}
