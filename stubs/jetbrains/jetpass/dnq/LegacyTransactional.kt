// Stand-in for the platform's transaction helper (jetbrains.jetpass.dnq).
package jetbrains.jetpass.dnq

import jetbrains.exodus.entitystore.StoreTransaction
import kotlinx.dnq.XdStores

/**
 * Runs [block] in the thread's current transaction, flushed at the end so what it wrote stays even
 * if the request then fails; with none, in a new transaction of the current store ([readonly] or not),
 * committed at the end.
 */
fun <T> legacyTransactional(readonly: Boolean = false, block: (StoreTransaction) -> T): T {
    val store = XdStores.current
    val joined = store.currentTransaction
    val txn = joined ?: if (readonly) store.beginReadonlyTransaction() else store.beginTransaction()
    try {
        return block(txn).also {
            // a flush or commit writes even when nothing changed, and would clash with other writers
            check(txn.isIdempotent || if (joined != null) txn.flush() else txn.commit()) { "Transaction conflict" }
        }
    } finally {
        if (joined == null && !txn.isFinished) txn.abort()
    }
}
