/*
 * Checks that a signed-in caller gets an empty page of imports, and that every endpoint answers
 * 403 without a token, even for ids that would otherwise be unknown.
 */
package jetbrains.jetpass.hub2hub.rest

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ListImportsTest {
    @Test
    fun `listing answers a page to a signed-in caller`() = ImportsService().use { service ->
        val response = service.call("GET", "")
        assertEquals(200, response.statusCode())
        // Compares the whole body, so the page's field names and their order are checked too.
        assertEquals("""{"skip":0,"top":null,"total":0,"imports":[]}""", response.body())
    }

    @Test
    fun `every call without rights is refused, even for an unknown id`() = ImportsService().use { service ->
        val calls = listOf("GET" to "", "POST" to "?remoteUrl=x", "GET" to "/unknown", "DELETE" to "/unknown",
            "GET" to "/unknown/counters", "GET" to "/unknown/conflicts", "GET" to "/unknown/conflicts/c",
            "POST" to "/unknown/conflicts/c/update", "POST" to "/unknown/merge")
        for ((method, path) in calls) {
            // POST calls send "{}" so the refusal comes before any body would be read.
            val body = if (method == "POST") "{}".toByteArray() else ByteArray(0)
            assertEquals(403, service.call(method, path, body, token = null, json = true).statusCode(), "$method $path")
        }
    }
}
