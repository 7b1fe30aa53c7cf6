/*
 * Stores a possibly null type string in a ConflictJSON's type field.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON

private object ConflictTypeSetter : Function2<ConflictJSON, String?, Unit> {
  override fun invoke(conflict: ConflictJSON, type: String?) {
    conflict.type = type
  }
}
