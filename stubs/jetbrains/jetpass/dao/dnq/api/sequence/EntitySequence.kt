// Stand-in for the platform's entity sequence (jetbrains.jetpass.dao.dnq.api.sequence).
package jetbrains.jetpass.dao.dnq.api.sequence

import jetbrains.jetpass.sequence.impl.IterableSequence
import kotlinx.dnq.XdEntity
import kotlinx.dnq.query.XdQuery
import kotlinx.dnq.query.asSequence

open class EntitySequence<T : XdEntity>(val source: XdQuery<T>) : IterableSequence<T>(source.asSequence().asIterable())
