/*
 * Stores a possibly null id string in a ConflictJSON's id field.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ConflictJSON

private object ConflictIdSetter : Function2<ConflictJSON, String?, Unit> {
  override fun invoke(conflict: ConflictJSON, id: String?) {
    conflict.id = id
  }
}
