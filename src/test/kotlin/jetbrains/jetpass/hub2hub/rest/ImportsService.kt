/*
 * Starts the service for tests on a free port with a new temporary data folder and a fixed token,
 * then sends requests under /imports as a signed-in caller. local reads or writes the service's
 * own store directly, to seed entities or check the result of a merge. archive builds an
 * uploadable .tar.gz from type and property maps.
 */
package jetbrains.jetpass.hub2hub.rest

import java.io.File
import java.net.ServerSocket
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import jetbrains.exodus.entitystore.PersistentEntityStores
import jetbrains.exodus.entitystore.StoreTransaction
import jetbrains.exodus.util.CompressBackupUtil
import jetbrains.jetpass.service.api.JetPassMainApp
import kotlinx.dnq.XdStores
import org.glassfish.grizzly.http.server.HttpServer

/**
 * Given to start as the service's token and sent by call unless a test passes null.
 */
const val TOKEN = "test-token"

/** The service started as its start does it, on a free port and a new data folder, with a client. */
class ImportsService(userId: String = "0-0") : AutoCloseable {
    /**
     * Binds a socket to port 0 to get a free port, then closes it so the server can take that
     * port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    val url = "http://localhost:$port"
    private val server: HttpServer = JetPassMainApp.start(port, Files.createTempDirectory("hub").toFile(), TOKEN, userId)
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    /**
     * An empty body is sent as no body; json picks the content type, and a null token leaves out
     * the Authorization header, as the refusal tests need.
     */
    fun call(method: String, path: String, body: ByteArray = ByteArray(0), token: String? = TOKEN, json: Boolean = false): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI.create("$url/imports$path"))
            .method(method, if (body.isEmpty()) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofByteArray(body))
            .header("Content-Type", if (json) "application/json" else "application/octet-stream")
        token?.let { request.header("Authorization", "Bearer $it") }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString())
    }

    fun upload(archive: ByteArray) = call("POST", "?remoteUrl=http://remote&adminConsoleUrl=http://remote/admin", archive)

    /** Reads or writes the service's own store. */
    fun <T> local(block: (StoreTransaction) -> T): T = XdStores.main.computeInTransaction(block)

    override fun close() {
        server.shutdownNow()
    }
}

/** A .tar.gz of a new store holding one entity of [type] for each map of properties. */
fun archive(vararg entities: Pair<String, Map<String, Comparable<*>>>): ByteArray {
    // The store is closed by use before tarring, so the archive holds its finished files.
    val folder = Files.createTempDirectory("remote").toFile()
    PersistentEntityStores.newInstance(folder).use { store ->
        store.executeInTransaction { txn ->
            entities.forEach { (type, props) -> txn.newEntity(type).apply { props.forEach { (k, v) -> setProperty(k, v) } } }
        }
    }
    // Written next to the store folder, not inside it, so the archive does not pack itself.
    val file = File(folder.parentFile, folder.name + ".tar.gz")
    CompressBackupUtil.tar(folder, file)
    return file.readBytes()
}

fun HttpResponse<String>.json(): JsonNode = ObjectMapper().readTree(body())
