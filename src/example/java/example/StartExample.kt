package example

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import settings.AppSettings.AdConfigKeys

/**
 * The start: the real App and SplashActivity on the Robolectric device of [Device], with the backend stand-in.
 * The user taps Update if the splash asks for it, accepts the privacy screen, picks English (or Persian) if asked, taps each menu item (Servers last), taps the first server,
 * continues on the connecting screen if it shows, and after a few seconds disconnects.
 *   -Dsoran.data=<backend data file>   (default stubs/server/data.json)
 *   -Dsoran.settings=KEY=value,...     settings stored on the device before the app starts (e.g. SHOW_ADMOB_ADS=true)
 *   -Dsoran.vpnGranted=true            the user allowed the VPN connection on an earlier run
 *   -Dsoran.dropNetwork=true           the Wi-Fi goes away a few seconds after connecting
 *   -Dsoran.language=fa                the user picks Persian when asked
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val device = Device(File(System.getProperty("soran.data", "stubs/server/data.json")), print = true)
        System.getProperty("soran.settings", "").split(",").filter { it.contains("=") }.forEach {
            val (key, value) = it.split("=", limit = 2)
            val setting = AdConfigKeys.valueOf(key)
            when {
                value == "true" || value == "false" -> setting.setBoolean(value.toBoolean())
                value.toIntOrNull() != null -> setting.setInt(value.toInt())
                else -> setting.setString(value)
            }
        }
        if (System.getProperty("soran.vpnGranted") == "true") ShadowVpnService.setPrepareResult(null)
        device.launch(Intent(device.app, SplashActivity::class.java))
        device.run(15) { device.top() !is SplashActivity }
        device.tap(R.id.btn_update)
        device.tap(R.id.btn_accept)
        (device.dialog() as? AlertDialog)?.let {
            val persian = System.getProperty("soran.language") == "fa"
            device.say("user picks " + if (persian) "Persian" else "English")
            shadowOf(it).clickOnItem(if (persian) 1 else 0)
        }
        device.run(3)
        for (row in listOf(0, 2, 3, 4, 1)) {
            device.tap(R.id.btn_menu)
            device.find<RecyclerView>(R.id.navigation_rv)?.getChildAt(row)?.let {
                device.say("user taps " + it.findViewById<TextView>(R.id.tv_menu_title).text)
                device.touch(it)
            }
        }
        device.run(15) { (device.find<RecyclerView>(R.id.rv_servers)?.childCount ?: 0) > 0 }
        device.find<RecyclerView>(R.id.rv_servers)?.getChildAt(0)?.let { device.say("user taps a server"); it.performClick() }
        device.run(15) { device.find<View>(R.id.btn_continue_connecting)?.isShown == true || connected() }
        device.tap(R.id.btn_continue_connecting)
        device.run(15) { connected() }
        device.run(5)
        if (System.getProperty("soran.dropNetwork") == "true") device.dropNetwork()
        device.tap(R.id.btn_vpn_connect)
        device.run(15) { device.find<View>(R.id.btn_dis_connect)?.isEnabled == true }
        device.tap(R.id.btn_dis_connect)
        device.run(10) { !connected() && device.top() !is DisConnectingActivity }
        device.say("backend received FCM tokens: ${device.server.receivedTokens()}")
        device.server.stop()
    }

    private fun connected() = !AdConfigKeys.CONNECTION_STATUS.getBoolean()
}
