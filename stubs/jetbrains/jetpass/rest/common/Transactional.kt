// Stand-in for the platform's REST transaction: one transaction of the main store per request.
package jetbrains.jetpass.rest.common

import javax.ws.rs.NameBinding
import javax.ws.rs.container.ContainerRequestContext
import javax.ws.rs.container.ContainerRequestFilter
import javax.ws.rs.container.ContainerResponseContext
import javax.ws.rs.container.ContainerResponseFilter
import kotlinx.dnq.XdStores

@NameBinding
@Retention(AnnotationRetention.RUNTIME)
annotation class Transactional

/** Begins the request's transaction; commits what it changed when the answer is a success, else aborts it. */
@Transactional
class TransactionFilter : ContainerRequestFilter, ContainerResponseFilter {
    override fun filter(request: ContainerRequestContext) {
        // a request that failed without an answer leaves its transaction behind on this thread
        XdStores.main.currentTransaction?.abort()
        XdStores.main.beginTransaction()
    }

    override fun filter(request: ContainerRequestContext, response: ContainerResponseContext) {
        val txn = XdStores.main.currentTransaction ?: return
        if (response.status >= 400 || txn.isIdempotent || !txn.commit()) txn.abort()
    }
}
