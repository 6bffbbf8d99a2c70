package repository

import config.SettingsConfig

/** The splash's backend calls. */
class SplashRepository(val remote: DataSource) {

    fun sendAdvertiseInfo() = remote.sendAdvertiseInfo()

    fun getSettingsConfig() = remote.fetchSettingsConfig()

    suspend fun saveSettingsConfig(
        smartFlags: SettingsConfig.SmartFlags,
        smartSettings: SettingsConfig.SmartSettings,
        smartOptions: Any?,
        smartDetails: Any?
    ) = remote.keep(mapOf("smartFlags" to smartFlags, "smartSettings" to smartSettings, "smartOptions" to smartOptions, "smartDetails" to smartDetails))
}

/** The server list's backend call. */
class ServerRepository(val dataSource: DataSource)

/** The main screen's backend calls. */
class MainRepository(val api: DataSource)
