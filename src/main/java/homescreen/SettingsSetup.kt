/*
 * Fetches the remote settings configuration, stores it and derives local ad and update behaviour
 * from it, all as extensions on MainActivity. The public entry point collects the settings flow
 * under a ten-second timeout and absorbs network failures as toasts or log entries. Each emitted
 * config passes through applySettings, which saves it, stores the swapped app-open flags, checks
 * for an app update and chooses whether ads load over VPN. The update check and the ad-mode choice
 * sit in separate try blocks, so a failure in one does not skip the other.
 */
package homescreen

import android.util.Log
import android.widget.Toast
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import logging.ErrorLogger
import security.ServerUtils as FlowHelpers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import settings.AppSettings.AdConfigKeys
import retrofit2.HttpException
import config.SettingsConfig
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * This is a extension function for [MainActivity]
 */

suspend fun MainActivity.getSettingsConfigAndSetup() {

    try {
        // Set a timeout for the API call (adjust as needed)
        withTimeout(10_000L) { // 10 seconds
            // The timeout covers the whole flow collection, not a single request, so a flow still
            // emitting after 10,000 ms is cancelled partway through.
            fetchSettings()
        }

    } catch (e: UnknownHostException) {
        Toast.makeText(
            this,
            getString(R.string.toast_unable_to_connect_to_server),
            Toast.LENGTH_LONG
        ).show()

    } catch (e: TimeoutCancellationException) {

        // This catch is kept before the Throwable catch, which would otherwise rethrow this
        // CancellationException subtype.
        ErrorLogger.logError(
            logTag,
            "getSettingsConfigAndSetup",
            e,
            "TimeoutCancellationException getSettingConfigs"
        )

    } catch (e: SocketTimeoutException) {

        ErrorLogger.logError(
            logTag,
            "getSettingsConfigAndSetup",
            e,
            "SocketTimeoutException getSettingConfigs"
        )

    } catch (e: Throwable) {
        // The screen is gone and its scope cancelled: pass that on, it is no failure
        if (e is CancellationException) throw e

        Log.e("fetchData 2", "Error: ${e.message}")
        Log.e("fetchData 2", "Error: ${e.localizedMessage}")

        when (e) {

            is UnknownHostException -> {

                Toast
                    .makeText(
                        this,
                        getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                    .show()
            }

            is HttpException -> {

                ErrorLogger.logError(
                    logTag,
                    "getSettingsConfigAndSetup",
                    e,
                    "HttpException getSettingConfigs"
                )
            }

            is IOException -> {

                // Unlike the token send, IO failures here show the connection toast to the user
                // rather than being logged.
                Toast
                    .makeText(
                        this,
                        getString(R.string.toast_unable_to_connect_to_server),
                        Toast.LENGTH_LONG
                    )
                    .show()
            }

            is SocketTimeoutException -> {

                ErrorLogger.logError(
                    logTag,
                    "getSettingsConfigAndSetup",
                    e,
                    "SocketTimeoutException getSettingConfigs"
                )
            }

            is SocketException -> {

                ErrorLogger.logError(
                    logTag,
                    "getSettingsConfigAndSetup",
                    e,
                    "SocketException getSettingConfigs"
                )
            }
        }
    }
}

// Collects the settings flow and applies every config it emits
private suspend fun MainActivity.fetchSettings() =
    FlowHelpers.collectFlow(
        FlowHelpers.prepareFlow(
            viewModel.settingsRepository.api.fetchSettingsConfig()
        )
    ) { applySettings(it) }

/**
 * Runs once for each config the flow emits, in this order: save to the smart repository, store the
 * app-open flags, check personal ads, check for an update, then set the ad-loading mode.
 */
private suspend fun MainActivity.applySettings(settingConfigs: SettingsConfig) {
    viewModel.smartRepository.api.saveSettings(
        settingConfigs.smartFlags,
        settingConfigs.smartSettings,
        settingConfigs.appUpdate,
        settingConfigs.smartOptions
    )

    // The two app-open flags are swapped before they are stored
    settingConfigs.smartSettings.adSettings.appOpenActive =
        settingConfigs.smartSettings.adSettings.appOpenInIran.also {
            // Inside also, the old appOpenActive is copied into appOpenInIran before the outer
            // assignment writes the old appOpenInIran into appOpenActive. For example, active=true
            // with inIran=false becomes active=false with inIran=true.
            settingConfigs.smartSettings.adSettings.appOpenInIran =
                settingConfigs.smartSettings.adSettings.appOpenActive
        }
    AdConfigKeys.APP_OPEN_ACTIVE.setBoolean(settingConfigs.smartSettings.adSettings.appOpenActive)
    AdConfigKeys.APP_OPEN_IN_IRAN.setBoolean(settingConfigs.smartSettings.adSettings.appOpenInIran)

    checkPersonalAds()

    try {
        // Versions are compared as floats against 2.0, so a server appVersion of 2.0 or below
        // never opens the dialog. Above 2.0, a forced update always shows it.
        if ("2.0".toFloat() < settingConfigs.appUpdate.appVersion && settingConfigs.appUpdate.forceUpdate) {
            showUpdateDialog(settingConfigs)
        } else if ("2.0".toFloat() < settingConfigs.appUpdate.appVersion &&
            AdConfigKeys.SHOWED_APP_VERSION_UPDATE.getFloat() != settingConfigs.appUpdate.appVersion
        ) {
            // Without forcing, the dialog appears whenever the stored shown version differs from
            // the server one, for example stored 2.1 against server 2.2.
            showUpdateDialog(settingConfigs)
        } else if ("2.0".toFloat() < settingConfigs.appUpdate.appVersion) {

            // When the version was already recorded, the dialog is shown again only after more
            // than 2*24*3600*1000 = 172,800,000 ms (two days) since the stored time; this product
            // fits in an Int.
            if (System.currentTimeMillis() - AdConfigKeys.LAST_UPDATE_TIME.getLong() > 2 * 24 * 3600 * 1000) {
                showUpdateDialog(settingConfigs)
            }
        }
    } catch (e: Exception) {
        // The error is logged and dropped so that the ad-loading setup below still runs.
        ErrorLogger.logError(logTag, "checkAppUpdate", e, "")
    }

    try {
        // The global flag wins; otherwise the region flag that matches IS_IRANIAN_USER decides.
        // For example, a non-Iranian user with only loadAdsByVpnInIran set ends up with false.
        if (settingConfigs.smartFlags.loadAdsByVpn)
            AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
        else if (AdConfigKeys.IS_IRANIAN_USER.getBoolean() &&
            settingConfigs.smartFlags.loadAdsByVpnInIran
        )
            AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
        else if (!AdConfigKeys.IS_IRANIAN_USER.getBoolean() &&
            settingConfigs.smartFlags.loadAdsByVpnOutsideIran
        )
            AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
        else
            AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(false)

    } catch (e: Exception) {
        ErrorLogger.logError(logTag, "setupLoadAdsMode", e, "")
    }
}
