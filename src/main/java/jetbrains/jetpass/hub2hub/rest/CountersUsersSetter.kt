/*
 * Stores a possibly null user count in a CountersJSON's users field.
 */
package jetbrains.jetpass.hub2hub.rest

import jetbrains.jetpass.hub2hub.dto.CountersJSON

private object CountersUsersSetter : Function2<CountersJSON, Int?, Unit> {
  override fun invoke(counters: CountersJSON, users: Int?) {
    counters.users = users
  }
}
