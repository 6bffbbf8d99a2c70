/*
 * Robolectric tests of ConfigManager.importBatchConfig, which takes text of share links one per
 * line, and of VpnUtils.decode. Results are read back from the MMKV "MAIN" instance, where servers
 * sit under keys starting "server_". SELECTED_SERVER there holds the key of the selected server's
 * JSON.
 */
package vpn

import android.util.Base64
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.ConfigManager
import util.VpnUtils

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private val main = MMKV.mmkvWithID("MAIN")

    private fun selected() = JSONObject(main.decodeString(main.decodeString("SELECTED_SERVER")!!)!!)

    private fun b64(text: String, flags: Int = Base64.NO_WRAP) = Base64.encodeToString(text.toByteArray(), flags)

    @Test
    fun importsEachKindOfShareLinkAndSelectsTheFirst() {
        // The vmess payload is Base64 of a JSON object, URL-safe and without padding, so the
        // import must accept that form.
        val vmess = "vmess://" + b64("""{"add":"10.0.0.1","port":"443","id":"u-1","ps":"Berlin"}""", Base64.URL_SAFE or Base64.NO_PADDING)
        val text = listOf(
            vmess,
            "not a link",
            "vless://u-2@example.org:8443?encryption=none#Paris%201",
            "trojan://p%2Bw@[2001:db8::1]:443?security=tls#Oslo",
            "ss://" + b64("aes-256-gcm:secret") + "@1.2.3.4:8388#Rome",
            "ss://" + b64("chacha20:pw@5.6.7.8:9000") + "#Old"
        ).joinToString("\n")
        // Six lines, and "not a link" is skipped, so the count is 5.
        assertEquals(5, ConfigManager.importBatchConfig(text, "", true))
        val first = selected()
        assertEquals(listOf("vmess", "10.0.0.1", 443, "u-1", "Berlin"),
            listOf(first["protocol"], first["address"], first["port"], first["id"], first["name"]))
        val servers = main.allKeys()!!.filter { it.startsWith("server_") }.map { JSONObject(main.decodeString(it)!!) }
        val trojan = servers.single { it["protocol"] == "trojan" }
        // The IPv6 brackets are dropped and %2B is decoded to "+".
        assertEquals(listOf("2001:db8::1", "p+w"), listOf(trojan["address"], trojan["password"]))
        val old = servers.single { it["name"] == "Old" }
        // In this ss form the method, password, host and port are all inside the Base64 part.
        assertEquals(listOf("chacha20", "pw", "5.6.7.8", 9000), listOf(old["method"], old["password"], old["address"], old["port"]))
    }

    @Test
    fun textWithoutLinksImportsNothingAndAReplacingImportDropsTheOld() {
        // Both null text and text with no links give 0.
        assertEquals(0, ConfigManager.importBatchConfig(null, "", true))
        assertEquals(0, ConfigManager.importBatchConfig("hello\nworld", "", true))
        ConfigManager.importBatchConfig("vless://a@h1:1#A\nvless://b@h2:2#B", "", true)
        // After this import with false, A and B are gone and C is both the only server and the
        // selected one.
        assertEquals(1, ConfigManager.importBatchConfig("trojan://c@h3:3#C", "", false))
        assertEquals(listOf("C"), main.allKeys()!!.filter { it.startsWith("server_") }.map { JSONObject(main.decodeString(it)!!)["name"] })
        assertEquals("C", selected()["name"])
        // a share list sent as Base64 text is decoded first
        assertEquals("vless://a@h1:1#A", VpnUtils.decode(b64("vless://a@h1:1#A", Base64.URL_SAFE or Base64.NO_PADDING)))
    }
}
