package util

import android.content.Context
import android.content.Intent
import android.util.Base64
import java.io.Serializable

object VpnUtils {

    // Asks the VPN service to stop (key 4); it answers 41
    fun stopVpn(context: Context) {
        val intent = Intent("com.alexvpn.soran.action.service")
        intent.setPackage("com.alexvpn.soran")
        intent.putExtra("key", 4)
        intent.putExtra("content", "" as Serializable)
        context.sendBroadcast(intent)
    }

    // Base64 (standard or URL-safe, padded or not, with or without line breaks) to UTF-8 text
    fun decode(text: String): String {
        var normalised = text.replace(Regex("\\s"), "").replace('-', '+').replace('_', '/').trimEnd('=')
        while (normalised.length % 4 != 0) normalised += "="
        return String(Base64.decode(normalised, Base64.DEFAULT), Charsets.UTF_8)
    }
}
