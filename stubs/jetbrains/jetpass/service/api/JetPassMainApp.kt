// Plain stand-in for the platform's host program: it opens the Xodus store in a data folder, builds
// the Spring context and serves the import resource over HTTP until stopped.
package jetbrains.jetpass.service.api

import java.io.File
import java.net.URI
import java.util.function.Supplier
import jetbrains.exodus.entitystore.PersistentEntityStores
import jetbrains.exodus.env.Environment
import jetbrains.jetpass.dao.dnq.api.JetPassDAOContainer
import jetbrains.jetpass.hub2hub.rest.ImportSerializers
import jetbrains.jetpass.hub2hub.rest.ImportsResource
import jetbrains.jetpass.oauth2.rest.security.OAuthResourceFilter
import jetbrains.jetpass.rest.common.TransactionFilter
import jetbrains.jetpass.spring.SpringUtils
import kotlinx.dnq.XdStores
import mu.KLogging
import org.glassfish.grizzly.http.server.HttpServer
import org.glassfish.jersey.grizzly2.servlet.GrizzlyWebContainerFactory
import org.glassfish.jersey.jackson.JacksonFeature
import org.glassfish.jersey.server.ResourceConfig
import org.glassfish.jersey.servlet.ServletContainer
import org.springframework.context.annotation.AnnotationConfigApplicationContext

/** The running service: [baseUrl] is its own URL, [defaultTop] the page size of a request that names none. */
class JetPassMainApp(val baseUrl: String) {
    val defaultTop = 100

    companion object : KLogging() {
        /** Settings are system properties: hub.port, hub.data, hub.token and hub.userId. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = System.getProperty("hub.port", "8080").toInt()
            start(port, File(System.getProperty("hub.data", "data")),
                System.getProperty("hub.token", "secret"), System.getProperty("hub.userId", "0-0"))
            logger.info { "Serving http://localhost:$port/imports" }
            Thread.currentThread().join()
        }

        /** Serves on [port] the store in [dataFolder] to callers with [token], who act as [userId]. */
        fun start(port: Int, dataFolder: File, token: String, userId: String): HttpServer {
            XdStores.main = PersistentEntityStores.newInstance(dataFolder)
            val url = "http://localhost:$port"
            SpringUtils.context = AnnotationConfigApplicationContext().apply {
                register(ImportSerializers::class.java)
                registerBean(JetPassMainApp::class.java, Supplier { JetPassMainApp(url) })
                registerBean(JetPassDAOContainer::class.java, Supplier { JetPassDAOContainer() })
                registerBean("persistentDataEnvironment", Environment::class.java, Supplier { XdStores.main.environment })
                refresh()
            }
            val config = ResourceConfig(ImportsResource::class.java, TransactionFilter::class.java, JacksonFeature::class.java)
                .register(OAuthResourceFilter(token, userId))
            return GrizzlyWebContainerFactory.create(URI.create("$url/"), ServletContainer(config), null, null)
        }
    }
}
