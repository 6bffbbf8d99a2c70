package home

import android.app.AlertDialog
import android.content.Intent
import android.view.View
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
        val json = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
        change(json.getAsJsonObject("settings"))
        return File.createTempFile("data", ".json").apply { writeText(json.toString()) }
    }

    private lateinit var device: Device

    @After
    fun end() = device.close()

    private fun main(device: Device): MainActivity {
        this.device = device
        device.launch(Intent(device.app, MainActivity::class.java))
        device.run(3)
        return device.top() as MainActivity
    }

    @Test
    fun startSendsTheTokenCopiesTheGeoFilesAndAppliesTheSettings() {
        val device = Device(data { it.getAsJsonObject("smartFlags").addProperty("loadAdsByVpnOutsideIran", true) })
        main(device)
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
        val device = Device()
        val activity = main(device)
        val drawer = activity.binding!!.rootLayout
        device.tap(R.id.btn_menu)
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
        device.touch(device.find<RecyclerView>(R.id.navigation_rv)!!.getChildAt(2))
        assertEquals("http://vpn-app.example/privacy.html", device.opened.last().dataString)
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START))

        device.tap(R.id.btn_telegram)
        assertEquals("https://t.me/", device.opened.last().dataString)
        device.tap(R.id.iv_banner_personal_ad)
        assertEquals("https://ads.example/offer", device.opened.last().dataString)
        device.tap(R.id.btn_vpn_connect)
        assertTrue(device.run(2) { device.top()?.javaClass?.simpleName == "ServerActivity" })
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogOncePerVersion() {
        val device = Device(data { it.getAsJsonObject("appUpdate").addProperty("appVersion", 2.1) })
        val activity = main(device)
        assertEquals(View.VISIBLE, device.find<View>(R.id.btn_cancel)!!.visibility)
        device.tap(R.id.btn_cancel)
        device.activities.last().pause().resume()
        device.run(3)
        assertNull(device.dialog())

        AdConfigKeys.LAST_UPDATE_TIME.setLong(0)
        device.activities.last().pause().resume()
        device.run(3)
        device.tap(R.id.btn_update)
        assertEquals("https://play.google.com/store/apps/details?id=com.alexvpn.soran", device.opened.last().dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateCannotBeCancelled() {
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
            shadowOf(device.dialog() as AlertDialog).clickOnItem(1)
            assertEquals("fa", AdConfigKeys.LANGUAGE_LOCALE.getString())
            assertEquals("fa", App.language)
            assertFalse(AdConfigKeys.LANGUAGE_SELECTED.getBoolean())
        } finally {
            App.language = "en"
        }
    }

    @Test
    fun gdprConsentIsAskedWhenActive() {
        AdConfigKeys.IS_GDPR_ACTIVE.setBoolean(true)
        val device = Device()
        main(device)
        assertEquals(3, UserMessagingPlatform.getConsentInformation(device.app).consentStatus)
    }
}
