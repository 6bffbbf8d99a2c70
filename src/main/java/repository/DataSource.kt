/*
 * Turns the GET and advertise-info calls into cold flows that send the request when collected and
 * emit its one result. sendToken is a plain suspend call. keep stores any map of settings parts as
 * one JSON string in SAVED_SETTINGS_CONFIG.
 */
package repository

import com.google.gson.Gson
import config.SettingsConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.BackendApi
import network.HttpResponseWrapper
import settings.AppSettings.AdConfigKeys

/**
 * The backend calls as flows that emit one answer and complete, and the local copy of the received settings.
 */
class DataSource(private val backend: BackendApi) {

    fun sendAdvertiseInfo(): Flow<HttpResponseWrapper> = flow {
        // A missing UNIQUE_DEVICE_ID sends an empty deviceId. A non-2xx answer still emits, with
        // its status code and a null body.
        val response = backend.sendAdvertiseInfo(mapOf("deviceId" to (AdConfigKeys.UNIQUE_DEVICE_ID.getString() ?: "")))
        emit(HttpResponseWrapper(response.code(), response.body()))
    }

    fun fetchSettingsConfig(): Flow<SettingsConfig> = flow { emit(backend.getSettingsConfig()) }

    fun getSmartProfiles(): Flow<String> = flow { emit(backend.getSmartProfiles()) }

    fun getServers(): Flow<String> = flow { emit(backend.getServers()) }

    suspend fun sendToken(token: String) {
        backend.sendToken(mapOf("token" to token))
    }

    suspend fun saveSettings(
        smartFlags: SettingsConfig.SmartFlags,
        smartSettings: SettingsConfig.SmartSettings,
        appUpdate: SettingsConfig.AppUpdate,
        smartOptions: Any?
    ) = keep(mapOf("smartFlags" to smartFlags, "smartSettings" to smartSettings, "appUpdate" to appUpdate, "smartOptions" to smartOptions))

    /**
     * Each call replaces the whole stored JSON, so the last save wins. saveSettings and
     * SplashRepository's save write different key sets.
     */
    fun keep(parts: Map<String, Any?>) = AdConfigKeys.SAVED_SETTINGS_CONFIG.setString(Gson().toJson(parts))
}
