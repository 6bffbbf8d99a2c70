/*
 * Covers what MainActivity does at start-up and from its side controls: sending the token, copying
 * geo files, applying backend settings, the drawer and buttons, the update dialog, language choice
 * and consent. data() reads the JSON under stubs/server, lets a test edit its settings object, and
 * writes the result to a temp file that a Device is built from. main() stores the Device for the
 * @After hook, launches the activity and returns it after three run units. Settings written
 * through AdConfigKeys before the Device is created shape what the activity sees at launch.
 */
package home

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import example.Device
import java.io.File
import nb.VpnServiceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppSettings.AdConfigKeys

@RunWith(RobolectricTestRunner::class)
class MainExtrasTest {

    // The stand-in backend's data with the app update and smart flags changed
    private fun data(change: (JsonObject) -> Unit): File {
        // The path is relative, so it resolves against the working directory and the tests need
        // the module root as current directory.
        val json = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        // Only the settings object reaches the lambda, so edits go to nested objects inside it
        // such as smartFlags or appUpdate.
        change(json.getAsJsonObject("settings"))
        // Each call writes a new temp file and leaves the source JSON untouched.
        return File.createTempFile("data", ".json").apply { writeText(json.toString()) }
    }

    private lateinit var device: Device

    @After
    fun end() = device.close()

    private fun main(device: Device): MainActivity {
        // Kept in the field so end() closes the Device even when a test created it as a local.
        this.device = device
        device.launch(Intent(device.app, MainActivity::class.java))
        device.run(3)
        return device.top() as MainActivity
    }

    @Test
    fun startSendsTheTokenCopiesTheGeoFilesAndAppliesTheSettings() {
        // Turning on loadAdsByVpnOutsideIran is expected to leave LOAD_ADS_BY_VPN true after
        // start, with no dialog open.
        val device = Device(data { it.getAsJsonObject("smartFlags").addProperty("loadAdsByVpnOutsideIran", true) })
        main(device)
        // Exactly one token must reach the server during start.
        assertEquals(1, device.server.receivedTokens().size)
        assertTrue(File(VpnServiceController.getAssetsPath(device.app), "geoip.dat").exists())
        assertTrue(File(VpnServiceController.getAssetsPath(device.app), "geosite.dat").exists())
        assertTrue(AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean())
        assertNull(device.dialog())
    }

    @Test
    fun theMenuAndTheButtonsOpenTheirTargets() {
        AdConfigKeys.SHOW_PERSONAL_ADS.setBoolean(true)
        AdConfigKeys.PERSONAL_ADS_LINK.setString("https://ads.example/offer")
        AdConfigKeys.ABOUT_LINK.setString("https://soran.example/about")
        val device = Device()
        val activity = main(device)
        val drawer = activity.binding!!.rootLayout
        // Opens the drawer, touches the given row and then requires that another screen is on top
        // or the drawer has closed.
        fun item(row: Int) {
            device.tap(R.id.btn_menu)
            assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
            device.touch(device.find<RecyclerView>(R.id.navigation_rv)!!.getChildAt(row))
            assertFalse(device.top() === activity && drawer.isDrawerOpen(android.view.Gravity.START))
        }
        val opened = device.opened.size
        item(0)
        // Row 0 opens nothing and keeps the main screen on top; rows 1 to 4 give Servers, the
        // privacy page, a share chooser and the about link.
        assertTrue(device.opened.size == opened && device.top() === activity)
        item(1)
        assertTrue(device.top()?.javaClass?.simpleName == "ServerActivity")
        // ServerActivity is finished so the next drawer taps land on the main screen again.
        device.top()!!.finish()
        device.run(1)
        item(2)
        assertEquals("http://vpn-app.example/privacy.html", device.opened.last().dataString)
        item(3)
        // Row 3 opens a chooser, and the share text sits in the intent wrapped under EXTRA_INTENT.
        val shared = device.opened.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Let me recommend you this application\nhttps://play.google.com/store/apps/details?id=com.alexvpn.soran",
            shared.getStringExtra(Intent.EXTRA_TEXT))
        item(4)
        assertEquals("https://soran.example/about", device.opened.last().dataString)

        device.tap(R.id.btn_telegram)
        assertEquals("https://t.me/", device.opened.last().dataString)
        device.tap(R.id.iv_banner_personal_ad)
        assertEquals("https://ads.example/offer", device.opened.last().dataString)
        // The connect button with no server chosen leads to ServerActivity.
        device.tap(R.id.btn_vpn_connect)
        assertTrue(device.run(2) { device.top()?.javaClass?.simpleName == "ServerActivity" })
    }

    @Test
    fun adsLoadThroughTheVpnForTheUserGroupsTheSettingsName() {
        AdConfigKeys.LANGUAGE_SELECTED.setBoolean(false)
        // Each row is (user is Iranian, flag turned on, expected LOAD_ADS_BY_VPN); the second row
        // sets the in-Iran flag for a non-Iranian user and expects false.
        for ((iranian, flag, byVpn) in listOf(
            Triple(true, "loadAdsByVpnInIran", true),
            Triple(false, "loadAdsByVpnInIran", false),
            Triple(false, "loadAdsByVpn", true)
        )) {
            AdConfigKeys.IS_IRANIAN_USER.setBoolean(iranian)
            main(Device(data { it.getAsJsonObject("smartFlags").addProperty(flag, true) }))
            assertEquals(byVpn, AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean())
            // main() stored this Device in the field, so this closes the one just launched; the
            // @After hook later calls close on the last one again.
            device.close()
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogOncePerVersion() {
        // An appVersion of 2.1 is expected to count as newer, so the update dialog shows with its
        // Cancel button visible.
        val device = Device(data { it.getAsJsonObject("appUpdate").addProperty("appVersion", 2.1) })
        val activity = main(device)
        assertEquals(View.VISIBLE, device.find<View>(R.id.btn_cancel)!!.visibility)
        // After Cancel, a resume must bring no dialog back; resetting LAST_UPDATE_TIME to 0 below
        // makes the next resume show it again.
        device.tap(R.id.btn_cancel)
        device.activities.last().pause().resume()
        device.run(3)
        assertNull(device.dialog())

        AdConfigKeys.LAST_UPDATE_TIME.setLong(0)
        device.activities.last().pause().resume()
        device.run(3)
        // Update opens the store page and finishes the activity.
        device.tap(R.id.btn_update)
        assertEquals("https://play.google.com/store/apps/details?id=com.alexvpn.soran", device.opened.last().dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateCannotBeCancelled() {
        // forceUpdate hides both the cancel and next-time buttons and makes the dialog not
        // cancelable.
        val device = Device(data {
            it.getAsJsonObject("appUpdate").addProperty("appVersion", 2.1)
            it.getAsJsonObject("appUpdate").addProperty("forceUpdate", true)
        })
        main(device)
        assertEquals(View.GONE, device.find<View>(R.id.btn_cancel)!!.visibility)
        assertEquals(View.GONE, device.find<View>(R.id.btn_next_time)!!.visibility)
        assertFalse(shadowOf(device.dialog()).isCancelable)
    }

    @Test
    fun anIranianUserPicksTheLanguage() {
        AdConfigKeys.IS_IRANIAN_USER.setBoolean(true)
        val device = Device()
        try {
            main(device)
            // Item 1 of the language list is expected to select the fa locale, and the status text
            // then shows in that language.
            shadowOf(device.dialog() as AlertDialog).clickOnItem(1)
            device.run(1)
            assertEquals("fa", AdConfigKeys.LANGUAGE_LOCALE.getString())
            assertFalse(AdConfigKeys.LANGUAGE_SELECTED.getBoolean())
            assertEquals("متصل نیست", device.find<TextView>(R.id.tv_connection_status)!!.text.toString())
        } finally {
            // App.language outlives the test, so finally resets it to keep later tests in English
            // even when an assertion fails.
            App.language = "en"
        }
    }

    @Test
    fun gdprConsentIsAskedWhenActive() {
        AdConfigKeys.IS_GDPR_ACTIVE.setBoolean(true)
        val device = Device()
        main(device)
        // With GDPR active, start must drive the consent information to status 3.
        assertEquals(3, UserMessagingPlatform.getConsentInformation(device.app).consentStatus)
    }
}
