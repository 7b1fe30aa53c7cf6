package jetbrains.jetpass.hub2hub.rest

import java.io.File
import jetbrains.jetpass.hub2hub.dnq.XdHubMigration
import kotlinx.dnq.XdStores
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class UploadImportTest {
    /**
     * Built once per test instance and reused for each upload in it.
     */
    private val upload = archive(
        "User" to mapOf("login" to "alice", "email" to "alice@b.org"),
        "User" to mapOf("login" to "bob"),
        "UserGroup" to mapOf("name" to "devs"),
        "Project" to mapOf("key" to "PRJ"))

    /** A service whose own store holds alice (alice@a.org) and bob, with [upload] uploaded. */
    private fun uploaded(test: (ImportsService, String) -> Unit) = ImportsService().use { service ->
        service.local { txn ->
            txn.newEntity("User").apply { setProperty("login", "alice"); setProperty("email", "alice@a.org") }
            txn.newEntity("User").setProperty("login", "bob")
        }
        val response = service.upload(upload)
        // The body is passed as the failure message, so a refused upload shows why.
        assertEquals(200, response.statusCode(), response.body())
        test(service, response.json()["id"].asText())
    }

    @Test
    fun `an upload is analysed and can be read and listed`() = uploaded { service, id ->
        val import = service.call("GET", "/$id").json()
        assertEquals("http://remote", import["remoteUrl"].asText())
        assertEquals("http://remote/admin", import["adminConsoleUrl"].asText())
        assertEquals(service.url, import["localUrl"].asText())
        assertEquals("resolving", import["phase"]["name"].asText())
        // Only alice is listed: bob matches exactly, and the group and project have no local
        // entity of the same key.
        assertEquals(1, import["conflicts"].size())
        assertEquals(id, service.call("GET", "").json()["imports"][0]["id"].asText())
    }

    @Test
    fun `counters count what the upload holds`() = uploaded { service, id ->
        assertEquals("""{"users":2,"groups":1,"projects":1,"roles":0,"services":0,"authModules":0}""",
            service.call("GET", "/$id/counters").body())
    }

    @Test
    fun `conflicts are listed, filtered and read one by one`() = uploaded { service, id ->
        val page = service.call("GET", "/$id/conflicts").json()
        assertEquals(1, page["total"].asInt())
        val conflictId = page["conflicts"][0]["id"].asText()
        assertEquals(1, service.call("GET", "/$id/conflicts?query=not%20is:%20resolved").json()["total"].asInt())
        assertEquals(0, service.call("GET", "/$id/conflicts?query=is:%20resolved").json()["total"].asInt())
        // Without the space after "is:" the query is answered with 400.
        assertEquals(400, service.call("GET", "/$id/conflicts?query=is:resolved").statusCode())

        val conflict = service.call("GET", "/$id/conflicts/$conflictId").json()
        assertEquals("user", conflict["type"].asText())
        assertEquals("alice@a.org", conflict["local"]["email"].asText())
        assertEquals("alice@b.org", conflict["remote"]["email"].asText())
        assertEquals("alice", conflict["matches"]["login"].asText())
        // The emails differ, so matches leaves email null.
        assertEquals(true, conflict["matches"]["email"].isNull)
        assertEquals(true, conflict["resolution"].isNull)
        assertEquals(404, service.call("GET", "/$id/conflicts/unknown").statusCode())
    }

    @Test
    fun `delete cancels the import and removes the uploaded database`() = uploaded { service, id ->
        val folder = File(XdStores.main.location, "imports/$id")
        assertEquals(true, folder.isDirectory)
        assertEquals(200, service.call("DELETE", "/$id").statusCode())
        assertEquals(404, service.call("GET", "/$id").statusCode())
        // Deleting the import also removes its unpacked database folder.
        assertFalse(folder.exists())
    }

    @Test
    fun `uploads that can't be taken are refused`() = ImportsService().use { service ->
        assertEquals(404, service.call("GET", "/unknown").statusCode())
        assertEquals(404, service.call("DELETE", "/unknown").statusCode())

        val notAnArchive = service.upload("not an archive".toByteArray())
        // An upload that is not a tar.gz fails with 500 and leaves no import behind.
        assertEquals(500, notAnArchive.statusCode())
        assertEquals(0, service.call("GET", "").json()["total"].asInt())

        val noRemoteUrl = service.call("POST", "", upload)
        // Without a remoteUrl parameter the service answers 409 and keeps no import.
        assertEquals(409, noRemoteUrl.statusCode())
        assertEquals(0, service.call("GET", "").json()["total"].asInt())

        assertEquals(200, service.upload(upload).statusCode())
        // The first import is still resolving, so a second one is refused with code 1, the
        // import-not-finished code.
        val second = service.upload(upload)
        assertEquals(409, second.statusCode())
        assertEquals(1, second.json()["code"].asInt())
    }

    @Test
    fun `counters of an import not yet analysed are no content`() = ImportsService().use { service ->
        val id = service.local { XdHubMigration.create("http://remote", null).uuid }
        assertEquals(204, service.call("GET", "/$id/counters").statusCode())
    }
}
