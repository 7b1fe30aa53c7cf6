// Stand-in for the platform's security rules: an authenticated request may read, create and delete.
package jetbrains.jetpass.dao.dnq.api.security

import jetbrains.jetpass.oauth2.rest.security.OAuthResourceFilter
import kotlinx.dnq.XdEntity

@Suppress("UNUSED_PARAMETER")
class CreateGlobalSecurity<T : XdEntity> {
    private val authenticated get() = OAuthResourceFilter.getSecurityContext() != null

    fun canRead(entity: T?) = authenticated

    fun canCreate() = authenticated

    fun canDelete(entity: T?) = authenticated
}
