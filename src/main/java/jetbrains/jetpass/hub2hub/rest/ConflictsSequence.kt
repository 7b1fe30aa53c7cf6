/*
 * Narrows a query of entity conflicts by a text filter: a null or empty filter keeps the whole
 * sequence, while the two accepted phrases, matched ignoring case, pick conflicts with or without
 * a resolution.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.dao.dnq.api.sequence.EntitySequence
import jetbrains.jetpass.hub2hub.dnq.XdEntityConflict
import kotlinx.dnq.query.ne
import kotlinx.dnq.query.eq
import kotlinx.dnq.query.XdQuery
import kotlinx.dnq.query.query

class ConflictsSequence(source: XdQuery<XdEntityConflict>) : EntitySequence<XdEntityConflict>(source) {
    companion object {
        private const val IS_RESOLVED_QUERY = "is: resolved"
        /**
         * Evaluates to "not is: resolved".
         */
        private const val NOT_RESOLVED_QUERY = "not $IS_RESOLVED_QUERY"
    }

    override fun query(query: String?): EntitySequence<XdEntityConflict> {
        if (query.isNullOrEmpty()) {
            return this
        }
        // Only exact phrases match, so any other text, even with extra spaces, throws.
        val isResolved = when {
            query.equals(IS_RESOLVED_QUERY, true) -> true
            query.equals(NOT_RESOLVED_QUERY, true) -> false
            else -> throw UnsupportedOperationException("Unsupported query: \"$query\". Supported are: \"$IS_RESOLVED_QUERY\", \"$NOT_RESOLVED_QUERY\"")
        }
        // Resolved means the resolution is set, and the filtered query is wrapped in a new
        // sequence.
        return EntitySequence(source.query(if (isResolved) XdEntityConflict::resolution ne null else XdEntityConflict::resolution eq null))
    }
}
