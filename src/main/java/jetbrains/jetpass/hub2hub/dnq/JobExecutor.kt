package jetbrains.jetpass.hub2hub.dnq

import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import jetbrains.exodus.entitystore.PersistentEntityStore
import jetbrains.exodus.entitystore.PersistentEntityStores
import jetbrains.jetpass.dnq.legacyTransactional
import kotlinx.dnq.XdStores
import mu.KLogging

/** Runs jobs on the one thread of its store, each in a transaction of that store. */
class JobExecutor private constructor(private val store: PersistentEntityStore) {
    private val thread = Executors.newSingleThreadExecutor { job ->
        Thread { XdStores.bindThread(store); job.run() }.apply { isDaemon = true }
    }

    /** Runs [job] and waits for its value; a failing job is logged and gives null. */
    fun <T> execute(job: () -> T): T? = thread.submit(Callable {
        try {
            legacyTransactional { job() }
        } catch (e: Exception) {
            logger.error(e) { "A job on ${store.location} failed" }
            null
        }
    }).get()

    companion object : KLogging() {
        private val executors = ConcurrentHashMap<String, JobExecutor>()

        fun of(store: PersistentEntityStore): JobExecutor = executors.computeIfAbsent(store.location) { JobExecutor(store) }

        /** The executor of the store unpacked into [folder]: the folder that holds its log files. */
        fun open(folder: File): JobExecutor = executors.computeIfAbsent(folder.path) {
            val storeFolder = folder.walk().firstOrNull { it.name.endsWith(".xd") }?.parentFile
                ?: throw IOException("No database in $folder")
            JobExecutor(PersistentEntityStores.newInstance(storeFolder))
        }

        fun close(folder: File) = executors.remove(folder.path)?.run {
            thread.shutdown()
            store.close()
        }
    }
}
