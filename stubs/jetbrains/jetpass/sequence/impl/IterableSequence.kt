// Stand-in for the platform's sequence (jetbrains.jetpass.sequence.impl): the items a page is cut from.
package jetbrains.jetpass.sequence.impl

open class IterableSequence<T>(val items: Iterable<T>) {
    /** The items a request's `query` selects; this sequence takes no query and keeps them all. */
    open fun query(query: String?): IterableSequence<T> = this
}
