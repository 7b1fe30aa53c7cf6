// Stand-in for the platform's resource helpers (jetbrains.jetpass.rest.api.resource).
package jetbrains.jetpass.rest.api.resource

import java.net.URI
import javax.ws.rs.BadRequestException
import jetbrains.exodus.database.exceptions.ConstraintsValidationException
import jetbrains.exodus.database.exceptions.DataIntegrityViolationException
import jetbrains.jetpass.rest.api.serialization.impl.asJSON
import jetbrains.jetpass.sequence.impl.IterableSequence
import jetbrains.mps.webr.rpc.rest.json.runtime.fieldQuery.FieldQuery

/** Runs [block]; data that breaks the model's rules answers 400. */
fun <T> daoAction(block: () -> T): T = try {
    block()
} catch (e: ConstraintsValidationException) {
    throw BadRequestException(e.message, e)
} catch (e: DataIntegrityViolationException) {
    throw BadRequestException(e.message, e)
}

/** A page `{skip, top, total, <name>: [...]}` of the items the request's query selects. */
@Suppress("UNUSED_PARAMETER")
fun <E : Any, J> IterableSequence<E>.asJSONPage(name: String, uri: URI, fieldQuery: FieldQuery): Map<String, Any?> {
    val items = try {
        query(fieldQuery.query).items.toList()
    } catch (e: UnsupportedOperationException) {
        throw BadRequestException(e.message, e)
    }
    val page = items.drop(fieldQuery.skip).take(fieldQuery.top ?: items.size)
    return linkedMapOf("skip" to fieldQuery.skip, "top" to fieldQuery.top, "total" to items.size,
        name to page.map { it.asJSON<E, J>(fieldQuery) })
}
