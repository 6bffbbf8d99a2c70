/*
 * Applies the smart settings reply. It saves the reply's four parts through the repository and
 * copies ad switches, ad unit ids and intervals into AppSettings. It then decides whether ads load
 * through the VPN, and finally either opens the main screen or starts loading smart profiles.
 * These decisions read IS_IRANIAN_USER as stored by AdvertiseInfoResponseHandler, along with the
 * counters and limits that AppSettings keeps.
 */
package splash.coroutines

import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import com.selrabex.jimbo2023.app.ui.splash.SplashActivityGetSmartProfilesClosure
import config.SettingsConfig
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import logging.ErrorLogger
import settings.AppSettings

object SmartInfoResponseHandler {

    suspend fun run(activity: SplashActivity, response: SettingsConfig) {
        val viewModel = activity.viewModel

        val smartFlags = response.smartFlags
        val smartSettings = response.smartSettings
        val smartDetails = response.smartDetails
        val smartOptions = response.smartOptions

        viewModel.saveSettingsConfigUseCaseImpl.repository.saveSettingsConfig(
            smartFlags,
            smartSettings,
            smartOptions,
            smartDetails
        )

        val adSettings = smartSettings.adSettings
        val appOpenInIran = adSettings.appOpenInIran

        // Swaps appOpenActive and appOpenInIran in the received object, after it has been passed
        // to saveSettingsConfig. If the server sends appOpenActive true and appOpenInIran false,
        // APP_OPEN_ACTIVE is stored false and APP_OPEN_IN_IRAN true.
        adSettings.apply {
            val tempNotIran = appOpenActive
            appOpenActive = appOpenInIran
            adSettings.appOpenInIran = tempNotIran
        }

        AppSettings.AdConfigKeys.APP_OPEN_ACTIVE.setBoolean(appOpenInIran)
        AppSettings.AdConfigKeys.APP_OPEN_IN_IRAN.setBoolean(adSettings.appOpenInIran)
        AppSettings.AdConfigKeys.INT_SMART_CON_ACTIVE.setBoolean(adSettings.intSmartConnectActive)
        AppSettings.AdConfigKeys.INT_SMART_DISCONNECT_ACTIVE.setBoolean(adSettings.intSmartDisconnectActive)

        AppSettings.AdConfigKeys.INTERSTITIAL_SMART_CONNECT_AD_UNIT.setString(adSettings.intSmartConnectAdUnit)
        AppSettings.AdConfigKeys.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.setString(adSettings.intSmartDisconnectAdUnit)

        AppSettings.AdConfigKeys.INT_SMART_CON_INTERVAL.setInt(adSettings.intSmartConnectInterval)
        AppSettings.AdConfigKeys.INT_SMART_DISCONNECT_INTERVAL.setInt(adSettings.intSmartDisconnectInterval)

        // decide whether ads are loaded through the VPN connection
        try {
            // The first matching rule wins: the general flag, then the in-Iran flag for users
            // marked Iranian, then the outside flag for the rest. For example, loadAdsByVpn false,
            // a user marked Iranian, loadAdsByVpnInIran false and loadAdsByVpnOutsideIran true
            // stores false.
            val isIranianUser = AppSettings.AdConfigKeys.IS_IRANIAN_USER
            if (smartFlags.loadAdsByVpn) {
                AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
            } else if (isIranianUser.getBoolean() && smartFlags.loadAdsByVpnInIran) {
                AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
            } else if (!isIranianUser.getBoolean() && smartFlags.loadAdsByVpnOutsideIran) {
                AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(true)
            } else {
                AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.setBoolean(false)
            }
        } catch (e: Exception) {
            // The error is logged with an empty message, and the decision below still runs.
            ErrorLogger.logError(activity.logTag, "setupLoadAdsMode", e, "")
        }


        when {
            // The branches are checked in order and the first true one runs. Every branch but the
            // last resets the ad counters and opens the main screen; skipping ads also clears the
            // smart state.
            AppSettings.shouldSkipAds() -> {
                AppSettings.clearSmartState()
                AppSettings.resetAdCounters()
                activity.navigateToMain()
            }

            !AppSettings.isInterstitialEnabled() && !AppSettings.isSmartAdEnabled() -> {
                AppSettings.resetAdCounters()
                activity.navigateToMain()
            }

            AppSettings.getInterstitialAdUnitId() == null &&
                    AppSettings.getSmartAdUnitId() == null -> {
                AppSettings.resetAdCounters()
                activity.navigateToMain()
            }

            // Both counters must fall short. With a counter of 2, an interstitial minimum of 3 and
            // a smart minimum of 5, the app goes to main; a counter of 3 falls through to loading
            // profiles.
            AppSettings.getAdCounter() < AppSettings.getInterstitialMinCount() &&
                    AppSettings.getAdCounter() < AppSettings.getSmartAdMinCount() -> {
                AppSettings.resetAdCounters()
                activity.navigateToMain()
            }
            else -> {
                (activity.binding!!.ageConsent as TextViewExtraBold).text = "14%"
                activity.lifecycleScope.launch(block = SplashActivityGetSmartProfilesClosure(activity))
            }
        }
    }
}
