// Plain stand-in for the platform's HubEnvironment: the platform's version rolls the log back to
// the given address, which here would erase the import just created. This one leaves the log as written.
package jetbrains.exodus.env

object HubEnvironment {
    @Suppress("UNUSED_PARAMETER")
    fun setHighAddress(environment: Environment, highAddress: Long) = Unit
}
