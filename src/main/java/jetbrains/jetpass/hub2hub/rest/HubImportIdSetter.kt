package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportJSON

/**
 * Assigns id as given, so a null p2 clears the id.
 */
object HubImportIdSetter : Function2<ImportJSON, String?, Unit> {
  override fun invoke(p1: ImportJSON, p2: String?) {
    p1.id = p2
  }
}
