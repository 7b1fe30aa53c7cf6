// Stand-in for the platform's DAO container (jetbrains.jetpass.dao.dnq.api).
package jetbrains.jetpass.dao.dnq.api

import jetbrains.jetpass.dao.dnq.api.security.CreateGlobalSecurity
import jetbrains.jetpass.dnq.legacyTransactional
import jetbrains.jetpass.userManagement.persistence.dnq.XdSettings

class JetPassDAOContainer {
    val jetPassSettingsDAO = SettingsDAO()

    /** The REST name of a store entity type: "UserGroup" is "userGroup". */
    fun getAPIType(entityType: String?) = entityType?.replaceFirstChar { it.lowercase() }

    class SettingsDAO {
        val security = CreateGlobalSecurity<XdSettings>()
    }
}

fun <T> JetPassDAOContainer.daoTransaction(readonly: Boolean, block: () -> T): T = legacyTransactional(readonly) { block() }
