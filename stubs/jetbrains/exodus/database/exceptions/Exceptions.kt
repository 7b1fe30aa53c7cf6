// Stand-in for the DNQ layer's data exceptions (jetbrains.exodus.database.exceptions), not served.
package jetbrains.exodus.database.exceptions

open class DataIntegrityViolationException(message: String) : RuntimeException(message)

class ConstraintsValidationException(val causes: List<Exception>) : RuntimeException(causes.joinToString { it.message ?: "" })
