/*
 * Checks the job factory that turns a tag string into a runner, and the result codes 0, 1 and 2
 * those runners return against real collaborators. A local HttpServer on a free port takes report
 * posts, keeps their bodies, and answers with the status and Retry-After the test sets. factory()
 * wires that URL, the shared store and adManager, the recording callback and the recording
 * UrlConfig into a new JobFactoryImpl. Since those collaborators are fields, jobs from separate
 * factory() calls in one test see each other's effects. The server and executor stop after each
 * test.
 */
package jobs

import android.app.Application
import android.os.Bundle
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.vungle.warren.VungleApiClient
import com.vungle.warren.d1
import com.vungle.warren.d_2
import com.vungle.warren.k_2
import com.vungle.warren.model.k_2 as Report
import com.vungle.warren.persistence.a_2
import com.vungle.warren.persistence.b_2
import com.vungle.warren.persistence.c_2
import com.vungle.warren.tasks.UnknownTagException
import fd.ExecutorHolder
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import xc.UrlConfig
import zc.CrashFileStorage
import zc.CrashReportManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobsTest {
    // A report endpoint on 127.0.0.1 answering with [status] (and Retry-After [retryAfter]); it keeps the bodies posted.
    private var status = 200
    /**
     * Left null, the handler adds no Retry-After header.
     */
    private var retryAfter: String? = null
    private val posted = mutableListOf<String>()
    /**
     * Port 0 lets the OS choose a free port, read back through server.address.port in factory();
     * the server starts when the test instance is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/report") { ex ->
            posted += ex.requestBody.readBytes().decodeToString()
            retryAfter?.let { ex.responseHeaders.add("Retry-After", it) }
            // A length of -1 sends no response body, so only the status and headers matter.
            ex.sendResponseHeaders(status, -1)
            ex.close()
        }
        start()
    }
    private val store = a_2()
    private val adManager = d_2()
    private val scheduled = mutableListOf<JobInfo>()
    /**
     * Keeps every job a runner schedules, so tests can check its tag, delay and extras.
     */
    private val callback = object : JobCallback {
        override fun onComplete() {}
        override fun scheduleJob(jobInfo: JobInfo) { scheduled += jobInfo }
    }
    private val urls = RecordingUrlConfig()
    /**
     * A single thread, so work handed to it runs one task at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Defaults to a crash manager built with false over the current directory and a limit of 1,
     * plus the local endpoint; tests override either argument.
     */
    private fun factory(crash: CrashReportManager = CrashReportManager(false, CrashFileStorage(File(".")), 1),
                        url: String = "http://127.0.0.1:${server.address.port}/report") =
        JobFactoryImpl(store, ExecutorHolder(executor), VungleApiClient(url), urls, adManager, crash)

    @After fun stop() { server.stop(0); executor.shutdown() }

    @Test fun everyTagReachesItsRunnerAndUnknownTagsThrow() {
        val routes = mapOf("hd.i" to ConfigJob::class, "hd.d" to RequestCleanupJob::class, "hd.k" to SendReportsJob::class,
            "hd.c" to CleanupJob::class, "a" to ActionJob::class, "j" to CrashReportJob::class, "hd.b" to ReportSendJob::class)
        // Each returned job's class must match the table, and the tag is the assertion message so
        // a failure names it.
        routes.forEach { (tag, runner) -> assertEquals(tag, runner, factory().getJob(tag)::class) }
        // null and an empty tag share one message, while any other unknown tag is quoted in its
        // message.
        for ((tag, message) in listOf(null to "Job tag is null", "" to "Job tag is null", "x.y" to "Unknown Job Type x.y")) {
            val e = runCatching { factory().getJob(tag) }.exceptionOrNull()
            assertTrue(e is UnknownTagException && e.message == message)
        }
        // The factory's shared instances: the config job's listener and the valid placements.
        assertEquals(0, factory().getJob("hd.i").runJob(ConfigJob.createConfigJob("app-1").extras, callback))
        assertEquals(1, factory().getJob("hd.i").runJob(Bundle(), callback))
        (d1.e.a() as MutableCollection<String>) += "placement-1"
        val request = k_2("placement-1")
        adManager.b[request] = d_2.f_2(request, 5000)
        val cleanup = Bundle().apply { putSerializable("request", request) }
        assertEquals(0, factory().getJob("hd.d").runJob(cleanup, callback))
        // The request registered with 5000 is expected to be started once with delayMs 0, and a
        // request for an unlisted placement gives 1.
        assertEquals(listOf(0L), adManager.started.map { it.delayMs })
        assertEquals(1, factory().getJob("hd.d").runJob(Bundle().apply { putSerializable("request", k_2("gone")) }, callback))
    }

    @Test fun actionJobRunsEachActionAndAsksForARetryWithUnsentUrls() {
        val job = factory().getJob("a")
        // Action 0 passes its JSON string to updateConfig, and interval 30 is read back from the
        // recorder.
        assertEquals(0, job.runJob(ActionJob.createActionJob(0, """{"interval":30}""", null, 0).extras, callback))
        assertEquals(30, urls.config?.get("interval")?.asInt)

        urls.unsent = arrayOf("https://b")
        val send = ActionJob.createActionJob(1, null, arrayOf("https://a", "https://b"), 0).extras
        assertEquals(2, job.runJob(send, callback))
        assertEquals(listOf("https://a", "https://b"), urls.sent)
        assertEquals(listOf("https://b"), send.getStringArray(ActionJob.URL_EXTRA)!!.toList())
        urls.unsent = emptyArray()
        assertEquals(0, job.runJob(send, callback))

        urls.pending = arrayOf("https://c")
        val pending = ActionJob.createActionJob(2, null, null, 0).extras
        // Action 2 sends the pending URLs; leftovers are likewise written into the Bundle and 2
        // returned.
        assertEquals(2, job.runJob(pending, callback))
        assertEquals(listOf("https://c"), pending.getStringArray(ActionJob.URL_EXTRA)!!.toList())
        urls.pending = emptyArray()
        assertEquals(0, job.runJob(pending, callback))

        // Action 3 hands the URLs to storeUrls instead of sending them and returns 0.
        assertEquals(0, job.runJob(ActionJob.createActionJob(3, null, arrayOf("https://d"), 0).extras, callback))
        assertEquals(listOf("https://d"), urls.stored)
    }

    @Test fun crashReportJobSendsTheNewestCrashFilesUpToTheLimit() {
        val dir = File(System.getProperty("java.io.tmpdir"), "crash-${System.nanoTime()}").apply { mkdirs() }
        // The three crash files get modification times of 1, 2 and 3 minutes after the epoch, so
        // log3 is newest; other.txt lacks the _crash suffix.
        val files = (1..3).map { File(dir, "log$it._crash").apply { writeText("crash $it"); setLastModified(it * 60_000L) } }
        File(dir, "other.txt").writeText("not a crash")
        val enabled = CrashReportManager(true, CrashFileStorage(dir), 2)
        assertEquals(0, factory(enabled).getJob("j").runJob(Bundle(), callback))
        // With a limit of 2 the newest two are sent newest first, log3 then log2, and log1 and
        // other.txt stay behind.
        assertEquals(listOf(files[2], files[1]), enabled.sender.sent)

        val disabled = CrashReportManager(false, CrashFileStorage(dir), 2)
        val empty = CrashReportManager(true, CrashFileStorage(File(dir, "none").apply { mkdirs() }), 2)
        // A disabled manager and an enabled one over an empty directory both still return 0 and
        // send nothing.
        for (manager in listOf(disabled, empty)) {
            assertEquals(0, factory(manager).getJob("j").runJob(Bundle(), callback))
            assertTrue(manager.sender.sent.isEmpty())
        }
    }

    @Test fun sendReportsJobSendsFailsAndRetries() {
        val first = Report("""{"n":1}""").also { store.x(it) }
        val second = Report("""{"n":2}""").also { store.x(it) }
        // notReady gets a = 1 while the other two keep the value they were built with.
        val notReady = Report("""{"n":3}""").apply { a = 1 }.also { store.x(it) }
        val send = SendReportsJob.createSendJob(false).extras

        // A failure without Retry-After marks the reports failed and goes on; with it, a later send is scheduled.
        status = 500
        assertEquals(0, factory().getJob("hd.k").runJob(send, callback))
        // After the 500 the two ready reports hold a = 3, notReady keeps 1, and the job still
        // returns 0.
        assertEquals(listOf(3, 3, 1), listOf(first.a, second.a, notReady.a))
        status = 503; retryAfter = "7"
        assertEquals(1, factory().getJob("hd.k").runJob(send, callback))
        // Retry-After 7 becomes a start delay of 7000 ms, and SEND_ALL is carried over as false;
        // the default true in getBoolean makes a missing key fail.
        assertEquals(listOf("hd.k" to 7000L), scheduled.map { it.tag to it.startMs })
        assertEquals(false, scheduled[0].extras.getBoolean(SendReportsJob.SEND_ALL, true))

        // Accepted reports are deleted; the one not ready stays, until a send of all (ReportSendJob).
        status = 200; retryAfter = null; posted.clear()
        assertEquals(0, factory().getJob("hd.k").runJob(send, callback))
        // Bodies arrive in insertion order, and notReady's body is never posted.
        assertEquals(listOf("""{"n":1}""", """{"n":2}"""), posted)
        assertEquals(listOf(notReady), b_2(store).call())
        // hd.b runs on an empty Bundle and removes the remaining report as well.
        assertEquals(0, factory().getJob("hd.b").runJob(Bundle(), callback))
        assertTrue(b_2(store).call().isEmpty())

        // No endpoint: every report is marked failed and the job asks to be tried again.
        store.x(first.apply { a = 0 })
        // Nothing listens on port 1, so the connection fails, the job returns 2 and the report
        // ends with a = 3.
        assertEquals(2, factory(url = "http://127.0.0.1:1/report").getJob("hd.k").runJob(send, callback))
        assertEquals(listOf(3), c_2(store).call().map { it.a })
    }

    @Test fun cleanupJobDeletesEveryReportAndPendingLoad() {
        store.x(Report("{}"))
        // hd.c must empty both the report query and adManager.b.
        adManager.b[k_2("p")] = d_2.f_2(k_2("p"), 0)
        assertEquals(0, factory().getJob("hd.c").runJob(Bundle(), callback))
        assertTrue(b_2(store).call().isEmpty() && adManager.b.isEmpty())
    }

    /**
     * Answers sendUrls with the preset unsent array whatever it is given and sendPending with the
     * preset pending array, while recording every call.
     */
    class RecordingUrlConfig : UrlConfig {
        var config: JsonObject? = null
        var unsent = emptyArray<String>()
        var pending = emptyArray<String>()
        val sent = mutableListOf<String>()
        val stored = mutableListOf<String>()
        override fun updateConfig(config: JsonObject) { this.config = config }
        override fun sendUrls(urls: Array<String>): Array<String> = unsent.also { sent += urls }
        override fun sendPending(): Array<String> = pending
        override fun storeUrls(urls: Array<String>) { stored += urls }
    }
}
