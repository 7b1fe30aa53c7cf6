/*
 * Tests resolving conflicts and merging, against a local store seeded with alice, bob, project PRJ
 * and role dev, and an upload that also brings group "devs". alice, PRJ and dev each give a
 * conflict a caller must resolve, while bob matches exactly and gets a default merge. Tests cover
 * how updates keep or refuse resolutions, how conflicts filter by resolved, and what a merge
 * leaves in the local store.
 */
package jetbrains.jetpass.hub2hub.rest

import com.fasterxml.jackson.databind.JsonNode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ResolveAndMergeTest {
    /** Local: alice (alice@a.org), bob, project PRJ "Old", role dev "Developer"; the upload differs in each but bob. */
    private fun uploaded(test: ImportsService.(String, Map<String, String>) -> Unit) = ImportsService(userId = "0-0").use { service ->
        service.local { txn ->
            txn.newEntity("User").apply { setProperty("login", "alice"); setProperty("email", "alice@a.org") }
            txn.newEntity("User").setProperty("login", "bob")
            txn.newEntity("Project").apply { setProperty("key", "PRJ"); setProperty("name", "Old") }
            txn.newEntity("Role").apply { setProperty("key", "dev"); setProperty("name", "Developer") }
        }
        val id = service.upload(archive(
            "User" to mapOf("login" to "alice", "email" to "alice@b.org"),
            "User" to mapOf("login" to "bob"),
            "UserGroup" to mapOf("name" to "devs"),
            "Project" to mapOf("key" to "PRJ", "name" to "New"),
            "Role" to mapOf("key" to "dev", "name" to "Dev"))).json()["id"].asText()
        // Keys the listed conflicts by type; bob's default conflict is not listed, so "user" is
        // alice's. The totals 1 and 2 in the first test add up to three.
        val conflicts = service.call("GET", "/$id/conflicts").json()["conflicts"].associate { it["type"].asText() to it["id"].asText() }
        service.test(id, conflicts)
    }

    /**
     * Expects 202 even for updates that are refused; the tests then read the resolution back to
     * see whether it changed.
     */
    private fun ImportsService.resolve(id: String, conflict: String?, body: String) =
        assertEquals(202, call("POST", "/$id/conflicts/$conflict/update", body.toByteArray(), json = true).statusCode())

    private fun ImportsService.resolution(id: String, conflict: String?): JsonNode =
        call("GET", "/$id/conflicts/$conflict").json()["resolution"]

    private fun ImportsService.localValues(type: String, property: String) =
        local { txn -> txn.getAll(type).map { it.getProperty(property) }.sortedBy { it.toString() } }

    @Test
    fun `update resolves a conflict`() = uploaded { id, conflicts ->
        resolve(id, conflicts["user"], """{"type":"create","propertyOverrides":{"login":"alice2"}}""")
        assertEquals("create", resolution(id, conflicts["user"])["type"].asText())
        assertEquals("alice2", resolution(id, conflicts["user"])["propertyOverrides"]["login"].asText())
        // The query needs a space after "is:", URL-encoded as %20.
        assertEquals(1, call("GET", "/$id/conflicts?query=is:%20resolved").json()["total"].asInt())
        assertEquals(2, call("GET", "/$id/conflicts?query=not%20is:%20resolved").json()["total"].asInt())
    }

    @Test
    fun `update keeps to the resolution rules`() = uploaded { id, conflicts ->
        val user = conflicts["user"]
        resolve(id, user, """{"type":"create","propertyOverrides":{"login":"alice2"}}""")
        // A new resolution replaces the old one, so the overrides of the earlier create are gone.
        resolve(id, user, """{"type":"merge"}""")
        assertEquals("merge", resolution(id, user)["type"].asText())
        assertEquals(true, resolution(id, user)["propertyOverrides"].isNull)

        // Each of these three updates is refused and the merge above stays: an unknown type, a
        // create whose login bob still matches a local user, and a merge that would ban the
        // caller's own account, since the service runs as user 0-0.
        resolve(id, user, """{"type":"unknown","propertyOverrides":{"login":"alice3"}}""")
        resolve(id, user, """{"type":"create","propertyOverrides":{"login":"bob"}}""")
        resolve(id, user, """{"type":"merge","propertyOverrides":{"banned":true}}""")
        assertEquals("merge", resolution(id, user)["type"].asText())
        assertEquals(true, resolution(id, user)["propertyOverrides"].isNull)

        // A create with no override keeps key PRJ, which exists locally, so it is refused and the
        // conflict stays unresolved.
        resolve(id, conflicts["project"], """{"type":"create"}""")
        assertEquals(true, resolution(id, conflicts["project"]).isNull)
    }

    @Test
    fun `merge brings the upload in by the resolutions`() = uploaded { id, conflicts ->
        resolve(id, conflicts["user"], """{"type":"create","propertyOverrides":{"login":"alice2"}}""")
        resolve(id, conflicts["project"], """{"type":"skip"}""")
        // The role is still unresolved, so merge answers 204 yet imports nothing: no group has
        // arrived yet.
        assertEquals(204, call("POST", "/$id/merge").statusCode())
        assertEquals("1 conflicts are not resolved", call("GET", "/$id").json()["phase"]["message"].asText())
        assertEquals(listOf<Any?>(), localValues("UserGroup", "name"))

        resolve(id, conflicts["role"], """{"type":"merge","propertyOverrides":{"name":"Dev"}}""")
        assertEquals(204, call("POST", "/$id/merge").statusCode())
        assertEquals("finished", call("GET", "/$id").json()["phase"]["name"].asText())
        // alice is kept as she was, alice2 is created from the upload, and bob is merged by his
        // default resolution.
        assertEquals(listOf("alice", "alice2", "bob"), localValues("User", "login"))
        // Sorted by toString, so the user without an email comes last as null.
        assertEquals(listOf("alice@a.org", "alice@b.org", null), localValues("User", "email"))
        assertEquals(listOf("devs"), localValues("UserGroup", "name"))
        // The project was skipped, so the local name stays.
        assertEquals(listOf("Old"), localValues("Project", "name"))
        // The role's merge override replaced the local name.
        assertEquals(listOf("Dev"), localValues("Role", "name"))
    }
}
