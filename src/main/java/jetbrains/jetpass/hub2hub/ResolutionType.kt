package jetbrains.jetpass.hub2hub

/** How a conflict is resolved at merge: keep the local entity, import the remote one as new, or leave it out. */
enum class ResolutionType {
    MERGE, CREATE, SKIP;

    companion object {
        fun fromString(name: String?) = values().firstOrNull { it.name.equals(name, true) }
            ?: throw IllegalArgumentException("Unknown resolution type: $name")
    }
}
