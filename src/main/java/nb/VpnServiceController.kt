package nb

import android.content.Context
import java.io.File
import util.VpnUtils

object VpnServiceController {

    // The app-private folder for the core's geo files (geosite.dat, geoip.dat)
    fun getAssetsPath(context: Context): String {
        val dir = File(context.filesDir, "assets")
        dir.mkdirs()
        return dir.absolutePath
    }

    fun stopV2Ray(context: Context) = VpnUtils.stopVpn(context)
}
