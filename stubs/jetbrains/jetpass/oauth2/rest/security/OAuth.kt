// Plain stand-in for the platform's OAuth sign-in: a request whose `Authorization: Bearer <token>`
// carries the token the start was given acts for the configured user id; any other has no rights.
package jetbrains.jetpass.oauth2.rest.security

import javax.annotation.Priority
import javax.ws.rs.NameBinding
import javax.ws.rs.Priorities
import javax.ws.rs.container.ContainerRequestContext
import javax.ws.rs.container.ContainerRequestFilter

@NameBinding
@Retention(AnnotationRetention.RUNTIME)
annotation class OAuth

@OAuth
@Priority(Priorities.AUTHENTICATION)
class OAuthResourceFilter(private val token: String, private val userId: String) : ContainerRequestFilter {
    class AuthorityHolder(val id: String)

    class SecurityContext(val authorityHolder: AuthorityHolder?)

    override fun filter(request: ContainerRequestContext) {
        val signedIn = request.getHeaderString("Authorization") == "Bearer $token"
        context.set(if (signedIn) SecurityContext(AuthorityHolder(userId)) else null)
    }

    companion object {
        private val context = ThreadLocal<SecurityContext?>()

        /** The signed-in caller of the request this thread serves, or null. */
        fun getSecurityContext(): SecurityContext? = context.get()
    }
}
