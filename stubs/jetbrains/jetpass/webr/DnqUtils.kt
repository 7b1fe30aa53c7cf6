// Stand-in for the platform's session accessors (jetbrains.jetpass.webr).
package jetbrains.jetpass.webr

import jetbrains.exodus.entitystore.StoreTransaction
import kotlinx.dnq.XdStores

object DnqUtils {
    /** The thread's current transaction on its current store. */
    fun getCurrentPersistentSession(): StoreTransaction = XdStores.transaction

    fun getCurrentTransientSession(): StoreTransaction = XdStores.transaction
}
