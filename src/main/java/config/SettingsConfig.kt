/*
 * Models the backend's settings answer as nested plain classes, which the Gson converter in
 * BackendApi fills from the settings endpoint's JSON: ad flags, ad settings, update info, two raw
 * JSON parts and the update link.
 */
package config

import com.google.gson.JsonElement

/**
 * The backend's settings: smart-ad switches, app-open flags and the app update.
 */
class SettingsConfig(
    val smartFlags: SmartFlags,
    val smartSettings: SmartSettings,
    val appUpdate: AppUpdate,
    val smartOptions: JsonElement?,
    val smartDetails: JsonElement?,
    @JvmField val data: Data
) {
    class SmartFlags(val loadAdsByVpn: Boolean, val loadAdsByVpnInIran: Boolean, val loadAdsByVpnOutsideIran: Boolean)

    class SmartSettings(val adSettings: AdSettings)

    /**
     * Only appOpenActive and appOpenInIran are var, so code can change them after parsing; every
     * other field is fixed once read.
     */
    class AdSettings(
        var appOpenActive: Boolean,
        var appOpenInIran: Boolean,
        val intSmartConnectActive: Boolean,
        val intSmartDisconnectActive: Boolean,
        val intSmartConnectAdUnit: String?,
        val intSmartDisconnectAdUnit: String?,
        val intSmartConnectInterval: Int,
        val intSmartDisconnectInterval: Int
    )

    class AppUpdate(val appVersion: Float, val forceUpdate: Boolean)

    // The update link
    class Data(@JvmField val url: String?)
}
