package ads

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alexvpn.soran.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import example.Device
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowVpnService
import settings.AppSettings.AdConfigKeys

/**
 * The device for an ad flow: the backend's data with ads loaded through the VPN or not ([byVpn]) and, with
 * [deadFirst], the dead server (vmess to port 1) as the first one; the [settings] stored; the VPN allowed before.
 */
class AdFlow(byVpn: Boolean, vararg settings: Pair<AdConfigKeys, Any>, deadFirst: Boolean = false) {
    val device: Device
    private val seen: Int

    init {
        // The path is relative to the test's working directory.
        val data = JSONObject(File("stubs/server/data.json").readText())
        data.getJSONObject("settings").getJSONObject("smartFlags").put("loadAdsByVpn", byVpn)
        if (deadFirst) {
            val operators = data.getJSONArray("servers")
            // servers[1].countries[1].servers[1] becomes the only server of the first country of
            // the first operator.
            val dead = operators.getJSONObject(1).getJSONArray("countries").getJSONObject(1)
                .getJSONArray("servers").getJSONObject(1)
            operators.getJSONObject(0).getJSONArray("countries").getJSONObject(0).put("servers", JSONArray().put(dead))
        }
        // The changed copy goes to a temp file, so the stub stays as it is. The copy is deleted
        // when the JVM exits.
        val file = File.createTempFile("data", ".json").apply { writeText(data.toString()); deleteOnExit() }
        device = Device(file)
        // A value that is neither Boolean nor Int must be a String, or the cast fails. Long and
        // Float are not supported.
        for ((key, value) in settings) when (value) {
            is Boolean -> key.setBoolean(value)
            is Int -> key.setInt(value)
            else -> key.setString(value as String)
        }
        // A null prepare result means the VPN is already allowed, so no consent screen appears.
        ShadowVpnService.setPrepareResult(null)
        // Events already logged are counted, so events() returns only this flow's events.
        seen = FirebaseAnalytics.getInstance(device.app).events.size
    }

    fun end() = device.close()

    // "name detail" of each analytics event logged since the flow began; Firebase drops a name that is not
    // 1 to 40 letters, digits or underscores starting with a letter
    fun events() = FirebaseAnalytics.getInstance(device.app).events.drop(seen)
        .onEach { assertTrue(it.name, it.name.matches(Regex("[A-Za-z][A-Za-z0-9_]{0,39}"))) }
        .map { "${it.name} ${it.params.getString("detail")}" }

    // The events of a full-screen ad from its load to its dismissal, e.g. shown("IntCon", "ByVPN")
    fun shown(ad: String, detail: String) = listOf("Loaded", "ShowedFullScreenContent", "Impression", "DismissedFullScreenContent")
        .map { "${ad}Ad${it}2_0 $detail" }

    /**
     * Connected is read as CONNECTION_STATUS stored false, so an unset key also counts as
     * connected.
     */
    fun connected() = !AdConfigKeys.CONNECTION_STATUS.getBoolean()

    fun main() = device.activities.first().get() as MainActivity

    fun status() = main().findViewById<TextView>(R.id.tv_connection_status).text.toString()

    // The user opens the app, taps connect with no server chosen and picks the first one of the list
    fun pickServer() {
        device.launch(Intent(device.app, MainActivity::class.java))
        device.run(2)
        device.tap(R.id.btn_vpn_connect)
        device.run(15) { (device.find<RecyclerView>(R.id.rv_servers)?.childCount ?: 0) > 0 }
        // The !! fails the test if the list never got a row.
        device.find<RecyclerView>(R.id.rv_servers)!!.getChildAt(0).performClick()
    }
}
