/*
 * Stores a possibly null auth-module count in a CountersJSON's authModules field.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

private object CountersAuthModulesSetter : Function2<CountersJSON, Int?, Unit> {
  override fun invoke(counters: CountersJSON, authModules: Int?) {
    counters.authModules = authModules
  }
}
