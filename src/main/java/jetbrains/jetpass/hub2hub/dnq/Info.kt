package jetbrains.jetpass.hub2hub.dnq

import kotlin.reflect.KMutableProperty1

/** What an import shows of an entity: those of these ten properties that it has. */
class Info {
    var id: String? = null
    var key: String? = null
    var name: String? = null
    var login: String? = null
    var url: String? = null
    var email: String? = null
    var jabber: String? = null
    var banned: Boolean? = null
    var banBadge: String? = null
    var banReason: String? = null

    val isBanned get() = banned

    @JvmName("assignBanned")
    fun setBanned(banned: Boolean?) {
        this.banned = banned
    }

    companion object {
        private val fields: List<KMutableProperty1<Info, out Comparable<*>?>> = listOf(Info::id, Info::key, Info::name, Info::login, Info::url, Info::email, Info::jabber,
            Info::banned, Info::banBadge, Info::banReason)

        /** The Info of these entity properties; null when none of them is one of the ten. */
        @Suppress("UNCHECKED_CAST")
        fun fromEntityProperties(properties: List<Pair<String, Comparable<*>>>): Info? {
            val info = Info()
            val known = properties.mapNotNull { (name, value) ->
                fields.firstOrNull { it.name == name }?.let { (it as KMutableProperty1<Info, Any?>).set(info, value) }
            }
            return info.takeIf { known.isNotEmpty() }
        }

        fun toProperties(info: Info) = fields.mapNotNull { field -> field.get(info)?.let { field.name to it } }
    }
}
