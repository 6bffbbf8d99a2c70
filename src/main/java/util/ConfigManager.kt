/*
 * importBatchConfig splits the text into lines and passes each one to parseLink. parseLink picks a
 * branch by scheme and builds the JSON through server(), with hostPort() and name() reading the
 * address and fragment. The JSON objects are tagged with the subscription id and written to MMKV
 * MAIN under new keys.
 */
package util

import android.net.Uri
import com.selrabex.jimbo2023.app.v2ray.util.MmkvManager
import com.tencent.mmkv.MMKV
import java.util.UUID
import logging.ErrorLogger
import org.json.JSONObject

/**
 * Imports share links (vmess://, vless://, trojan://, ss://, one a line) as servers in MMKV MAIN,
 * each a small JSON under a key "server_<uuid>"; the first imported one becomes SELECTED_SERVER.
 */
object ConfigManager {
    private const val TAG = "ConfigManager"
    private const val SERVER_PREFIX = "server_"

    fun importBatchConfig(servers: String?, subId: String, append: Boolean): Int {
        // Null, empty or whitespace-only input returns 0 and leaves storage untouched.
        if (servers.isNullOrBlank()) return 0
        // A line that throws is logged and dropped. A line with an unknown scheme or no "://"
        // gives null and is dropped without a log entry.
        val parsed = servers.lines().map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { line ->
            try {
                parseLink(line)?.put("subId", subId)
            } catch (e: Exception) {
                ErrorLogger.log(TAG, "importBatchConfig", e, "skipped a line")
                null
            }
        }
        // Returning here before the replace step means a batch with no usable line never clears
        // the servers already stored.
        if (parsed.isEmpty()) return 0
        val storage = MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE)
        // Replace mode removes only keys with the "server_" prefix; SELECTED_SERVER and other keys
        // stay.
        if (!append) {
            storage.allKeys()?.filter { it.startsWith(SERVER_PREFIX) }?.forEach { storage.removeValueForKey(it) }
        }
        var firstGuid: String? = null
        for (server in parsed) {
            // Each server gets a fresh random UUID, so importing the same link twice stores two
            // entries.
            val guid = SERVER_PREFIX + UUID.randomUUID()
            storage.encode(guid, server.toString())
            if (firstGuid == null) firstGuid = guid
        }
        // This runs in append mode too, so the selection always moves to the first server of this
        // batch.
        storage.encode("SELECTED_SERVER", firstGuid)
        return parsed.size
    }

    // One share link to {protocol, address, port, id | password, method, name, link}; null when not a link
    private fun parseLink(link: String): JSONObject? {
        val scheme = link.substringBefore("://", "").lowercase()
        val body = link.substringAfter("://")
        return when (scheme) {
            "vmess" -> {
                val json = JSONObject(VpnUtils.decode(body))
                server("vmess", json.getString("add"), json.getString("port").toInt(), json.optString("ps"), link)
                    .put("id", json.getString("id"))
            }
            "vless", "trojan" -> {
                val main = body.substringBefore('#').substringBefore('?')
                val user = Uri.decode(main.substringBeforeLast('@'))
                val (host, port) = hostPort(main.substringAfterLast('@'))
                val result = server(scheme, host, port, name(body), link)
                // put returns the same JSONObject, so both arms yield result.
                if (scheme == "vless") result.put("id", user) else result.put("password", user)
            }
            "ss" -> {
                var main = body.substringBefore('#').substringBefore('?')
                var user: String
                if (main.contains('@')) {
                    // ss://base64(method:password)@host:port, or the user part percent-encoded
                    user = Uri.decode(main.substringBeforeLast('@'))
                    // Text with no ':' after percent-decoding is taken as Base64 of
                    // "method:password".
                    if (!user.contains(':')) user = VpnUtils.decode(user)
                } else {
                    // the older form: ss://base64(method:password@host:port)
                    main = VpnUtils.decode(main).trim()
                    user = main.substringBeforeLast('@')
                }
                val (host, port) = hostPort(main.substringAfterLast('@'))
                server("shadowsocks", host, port, name(body), link)
                    .put("method", user.substringBefore(':'))
                    .put("password", user.substringAfter(':'))
            }
            else -> null
        }
    }

    private fun server(protocol: String, address: String, port: Int, name: String, link: String): JSONObject {
        // The IllegalArgumentException is caught in importBatchConfig, so, for example, a link
        // with port 0 or 70000 is skipped.
        require(address.isNotEmpty() && port in 1..65535) { "no server address or port in $protocol link" }
        return JSONObject()
            .put("protocol", protocol)
            .put("address", address)
            .put("port", port)
            .put("name", name)
            .put("link", link)
    }

    // "host:port", "[v6]:port", maybe with a trailing "/"
    private fun hostPort(text: String): Pair<String, Int> {
        val hostPort = text.trimEnd('/')
        // "[2001:db8::1]:8388" gives host "2001:db8::1". Text with no ':' makes the port "host"
        // itself, and toInt then throws, so the line is skipped.
        val host = if (hostPort.startsWith("[")) hostPort.substring(1, hostPort.indexOf(']')) else hostPort.substringBeforeLast(':')
        return Pair(host, hostPort.substringAfterLast(':').toInt())
    }

    /**
     * Everything after the first '#' is percent-decoded as the name; a link without '#' gets "".
     */
    private fun name(body: String): String = if (body.contains('#')) Uri.decode(body.substringAfter('#')) else ""
}
