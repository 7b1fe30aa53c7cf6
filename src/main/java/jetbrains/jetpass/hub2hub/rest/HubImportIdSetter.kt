package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.ImportJSON

/**
 * Assigns id as given, so a null id clears it.
 */
object HubImportIdSetter : Function2<ImportJSON, String?, Unit> {
  override fun invoke(importJson: ImportJSON, id: String?) {
    importJson.id = id
  }
}
