package example

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.google.gson.JsonObject
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.events.AdEvent
import com.ironsource.mediationsdk.adunit.events.AdUnitEventReporter
import com.ironsource.mediationsdk.events.InterstitialEventsManager
import com.ironsource.sdk.utils.image.DrawableLoader
import com.sun.net.httpserver.HttpServer
import com.vungle.warren.VungleApiClient
import com.vungle.warren.d_2
import com.vungle.warren.model.k_2
import com.vungle.warren.persistence.a_2
import com.vungle.warren.persistence.b_2
import fd.ExecutorHolder
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import jobs.JobCallback
import jobs.JobFactoryImpl
import jobs.JobInfo
import jobs.SendReportsJob
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import xc.UrlConfig
import zc.CrashFileStorage
import zc.CrashReportManager

/**
 * The SDK fragments kept in the tree (`jobs/`, `com/ironsource/...`), called as a caller of these libraries would:
 * get the runner for a job tag and run it, report an ad event and read what was logged, load a drawable from a file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkFragmentsExample {

    @Test
    fun run() {
        // A job: the send-reports runner posts the stored report to a report endpoint on 127.0.0.1.
        val endpoint = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/report") { ex ->
                println("endpoint received: ${ex.requestBody.readBytes().decodeToString()}")
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
        val executor = Executors.newSingleThreadExecutor()
        val store = a_2().apply { x(k_2("""{"event":"impression","placement":"main"}""")) }
        val urls = object : UrlConfig {
            override fun updateConfig(config: JsonObject) = println("config: $config")
            override fun sendUrls(urls: Array<String>) = emptyArray<String>()
            override fun sendPending() = emptyArray<String>()
            override fun storeUrls(urls: Array<String>) = println("stored: ${urls.toList()}")
        }
        val factory = JobFactoryImpl(store, ExecutorHolder(executor),
            VungleApiClient("http://127.0.0.1:${endpoint.address.port}/report"), urls, d_2(),
            CrashReportManager(true, CrashFileStorage(File("target")), 5))
        val callback = object : JobCallback {
            override fun onComplete() {}
            override fun scheduleJob(jobInfo: JobInfo) = println("retry scheduled: ${jobInfo.tag} in ${jobInfo.startMs} ms")
        }
        val runner = factory.getJob(SendReportsJob.TAG)
        val result = runner.runJob(SendReportsJob.createSendJob(false).extras, callback)
        println("job ${SendReportsJob.TAG} -> ${runner.javaClass.simpleName}: result $result, reports left ${b_2(store).call().size}")
        endpoint.stop(0)
        executor.shutdown()

        // An ad event: an interstitial's load, reported by the mediation, is logged with its event id.
        val reporter = AdUnitEventReporter(IronSource.AD_UNIT.INTERSTITIAL, AdUnitEventReporter.EventSource.MEDIATION) {
            mapOf("provider" to "ironSource")
        }
        reporter.report(AdEvent.LOAD_AD, mapOf("placement" to "main"), 1_700_000_000_000L)
        val event = InterstitialEventsManager.getInstance().events.last()
        println("logged event ${event.eventId} at ${event.timeStamp}: ${event.additionalData}")

        // A drawable from a file (a PNG written here) and from a path that does not exist.
        val png = File("target/sdk-example-ad.png")
        png.outputStream().use {
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        DrawableLoader().load(png.path).onSuccess {
            val bitmap = (it as BitmapDrawable).bitmap
            println("loaded ${png.path}: ${it.javaClass.simpleName} ${bitmap.width}x${bitmap.height}")
        }
        println("load target/missing.png: ${DrawableLoader().load("target/missing.png")}")
    }
}
