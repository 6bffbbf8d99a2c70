/*
 * Robolectric tests of the app's start-up, with helpers that build altered backend data files and
 * launch the splash on an example Device. data() copies stubs/server/data.json and merges extra
 * JSON members into its advertiseInfo object and its adSettings object. SplashTestBase.start()
 * sets the default time zone, clears the static SmartAds.interstitialAd, builds a Device over the
 * data file, runs setup and then launches SplashActivity. stop() closes that device and restores
 * the time zone. The tests share the static AdConfigKeys settings, the JVM default time zone and
 * App.language.
 */
package splash

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.alexvpn.soran.R
import com.google.gson.JsonParser
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import com.selrabex.jimbo2023.app.ui.privacy.PrivacyActivity
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import com.selrabex.jimbo2023.app.v2ray.service.V2RayVpnService
import com.tencent.mmkv.MMKV
import example.Device
import hi.SmartAds
import java.io.File
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import settings.AppSettings.AdConfigKeys

// The backend data file with [advertise] fields and smart [ad] settings changed (JSON members without braces)
fun data(advertise: String = "", ad: String = ""): File {
    // The JSON is parsed again on every call, so each returned file starts from the unchanged
    // original.
    val json = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
    val settings = json["settings"].asJsonObject["smartSettings"].asJsonObject["adSettings"].asJsonObject
    for ((into, text) in listOf(json["advertiseInfo"].asJsonObject to advertise, settings to ad))
        // Braces turn the text into one object, so an empty text gives {} and changes nothing.
        // Gson's add replaces a member of the same name, so "\"showDialog\": true" adds or
        // overrides showDialog in advertiseInfo.
        JsonParser.parseString("{$text}").asJsonObject.entrySet().forEach { into.add(it.key, it.value) }
    // Each call writes a new temp file, deleted when the JVM exits, so tests never share or edit
    // the original.
    return File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(json.toString()) }
}

/**
 * The user is marked Iranian and smart-enabled, and both smart interstitials are on with non-empty
 * units. The tests pair this with the Asia/Tehran zone.
 */
val SMART = data("\"isIranianUser\": true, \"isSmartEnabled\": true",
    "\"intSmartConnectActive\": true, \"intSmartDisconnectActive\": true, \"intSmartConnectAdUnit\": \"con-1\"," +
        " \"intSmartDisconnectAdUnit\": \"dis-1\"")

// The splash on the example device: [setup] runs on the device before the launch
abstract class SplashTestBase {
    lateinit var device: Device
    // Read when the test instance is built, before start() changes it, so stop() can put back the
    // zone the JVM had.
    private val zone = TimeZone.getDefault()

    // Setup runs after the Device exists but before the launch, so values it writes are already
    // there when SplashActivity starts.
    fun start(data: File = File("stubs/server/data.json"), zone: String = "UTC", intent: Intent.() -> Unit = {}, setup: () -> Unit = {}): Device {
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        SmartAds.interstitialAd = null
        device = Device(data)
        setup()
        device.launch(Intent(device.app, SplashActivity::class.java).apply(intent))
        return device
    }

    // Only texts set after this call are recorded, so call it right after start(). The tests read
    // the ageConsent view as the splash's progress text, such as "7%".
    fun steps() = mutableListOf<String>().also { steps ->
        ((device.top() as SplashActivity).binding!!.ageConsent as TextView).doAfterTextChanged { steps += it.toString() }
    }

    fun percent() = ((device.top() as SplashActivity).binding!!.ageConsent as TextView).text.toString()


    @After
    fun stop() {
        // A test that fails before start() leaves device unset.
        if (::device.isInitialized) device.close()
        TimeZone.setDefault(zone)
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashJobsTest : SplashTestBase() {

    /**
     * onCreate is called directly on an app that was never launched. Keys set to a value keep it:
     * false stays false and "fa" stays "fa". Keys set to null are filled. The server's Iranian
     * flag counts only in the Tehran zone.
     */
    @Test
    fun appStartFillsOnlyEmptyKeysAndSetsTheIranianFlag() {
        val app = Device().also { device = it }.app as App
        AdConfigKeys.CONNECTION_STATUS.setBoolean(false)
        AdConfigKeys.IS_FIRST_TIME_LAUNCH.setString(null)
        AdConfigKeys.LANGUAGE_LOCALE.setString("fa")
        AdConfigKeys.IS_IRANIAN_USER_BY_SERVER.setBoolean(true)
        AdConfigKeys.UNIQUE_DEVICE_ID.setString(null)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"))
        app.onCreate()
        assertFalse(AdConfigKeys.CONNECTION_STATUS.getBoolean())
        assertTrue(AdConfigKeys.IS_FIRST_TIME_LAUNCH.getBoolean())
        assertEquals("5a0e1c9d2b7f4e31", AdConfigKeys.UNIQUE_DEVICE_ID.getString())
        assertEquals("fa", App.language)
        assertTrue(AdConfigKeys.IS_IRANIAN_USER.getBoolean())
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        app.onCreate()
        assertFalse(AdConfigKeys.IS_IRANIAN_USER.getBoolean())
        // App.language is static and outlives this test, so it is set back to "en".
        App.language = "en"
    }

    /**
     * Default data with the first-launch flag unset leads to PrivacyActivity with smart mode off.
     * Accepting there opens MainActivity and clears the flag.
     */
    @Test
    fun firstLaunchGoesThroughPrivacyToMain() {
        start()
        assertTrue(device.run(10) { device.top() is PrivacyActivity })
        assertFalse(AdConfigKeys.SMART_ACTIVE.getBoolean())
        assertTrue(device.tap(R.id.btn_accept))
        assertTrue(device.top() is MainActivity)
        assertFalse(AdConfigKeys.IS_FIRST_TIME_LAUNCH.getBoolean())
        assertEquals("Not connected", device.find<TextView>(R.id.tv_connection_status)!!.text.toString())
    }

    @Test
    fun notificationLinkOpensAfterTheSplash() {
        // The first-launch flag is set to false so the splash skips privacy. The extra run(2)
        // leaves time for the view intent sent after MainActivity.
        start(intent = { putExtra("link_from_notf", "https://example.org/news") }) {
            AdConfigKeys.IS_FIRST_TIME_LAUNCH.setBoolean(false)
        }
        assertTrue(device.run(10) { device.top() is MainActivity })
        device.run(2)
        assertEquals("https://example.org/news", device.opened.last { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun backendDownShowsToastAndStays() {
        // Nothing listens on loopback port 1, so the backend call fails and progress stays at its
        // first step.
        start { AdConfigKeys.API_BASE_URL.setString("http://127.0.0.1:1/") }
        device.run(5)
        assertEquals(device.app.getString(R.string.toast_unable_to_connect_to_server), ShadowToast.getTextOfLatestToast())
        assertEquals("7%", percent())
    }

    @Test
    fun forcedUpdateOpensTheStoreAndClosesTheSplash() {
        // With showDialog true the update dialog cannot be cancelled and hides its cancel button.
        // Update opens the Play Store page and finishes the splash.
        start(data("\"showDialog\": true"))
        assertTrue(device.run(5) { device.dialog() != null })
        val splash = device.top() as SplashActivity
        assertFalse(shadowOf(device.dialog()).isCancelable)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, device.find<View>(R.id.btn_cancel)!!.visibility)
        device.tap(R.id.btn_update)
        assertTrue(device.opened.last().dataString!!.startsWith("https://play.google.com/store/apps/details"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun connectedStartShowsTheAppOpenAdThenMain() {
        // The stub loads a blank ad for "open-1". The checks expect a load time to be set, the ad
        // to be cleared and nothing left showing.
        start {
            AdConfigKeys.CONNECTION_STATUS.setBoolean(false)
            AdConfigKeys.IS_FIRST_TIME_LAUNCH.setBoolean(false)
            AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true)
            AdConfigKeys.APP_OPEN_ACTIVE.setBoolean(true)
            AdConfigKeys.APP_OPEN_AD_UNIT.setString("open-1")
        }
        assertTrue(device.run(5) { device.top() is MainActivity })
        val state = (device.app as App).appOpenAdManager!!
        assertTrue(state.loadTime > 0 && state.ad == null && !state.isShowing)
    }

    @Test
    fun smartStartConnectsTheVpnAndOpensMain() {
        // A prepare result of null makes VpnService.prepare report the permission as held, so
        // smart mode can start the VPN service.
        start(SMART, "Asia/Tehran") {
            AdConfigKeys.SHOW_ADMOB_ADS.setBoolean(true)
            AdConfigKeys.IS_FIRST_TIME_LAUNCH.setBoolean(false)
            ShadowVpnService.setPrepareResult(null)
        }
        val steps = steps()
        assertTrue(device.run(20) { device.top() is MainActivity })
        assertEquals(listOf("7%", "9%", "14%", "20%", "23%", "25%", "29%", "38%", "100%"), steps)
        assertTrue(AdConfigKeys.SMART_ACTIVE.getBoolean())
        assertTrue(SmartAds.interstitialAd != null && V2RayVpnService::class.java.name in device.services)
        val main = MMKV.mmkvWithID("MAIN")
        // SELECTED_SERVER holds the key of the stored server JSON, so two lookups are needed.
        assertTrue(main.decodeString(main.decodeString("SELECTED_SERVER"))!!.contains("Smart-"))
    }

    @Test
    fun bootLeavesTheStateDisconnected() {
        // Idling the main looper runs the boot receiver before the check.
        device = Device()
        AdConfigKeys.CONNECTION_STATUS.setBoolean(false)
        device.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AdConfigKeys.CONNECTION_STATUS.getBoolean())
    }
}
