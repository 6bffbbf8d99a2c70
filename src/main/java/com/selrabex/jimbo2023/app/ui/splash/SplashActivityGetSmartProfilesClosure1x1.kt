/*
 * Fetches the remote list of smart profiles, then decrypts and parses each value the flow emits
 * and picks one profile at random to import. collectLatest cancels work on an earlier value when a
 * newer one arrives. An empty list or a failed import clears SMART_ACTIVE and calls
 * navigateToMain. A successful import sets SMART_ACTIVE, sets isWaiting to false so pausing the
 * splash stops the VPN, and posts SplashTask with code 2 after 500 ms.
 */
package com.selrabex.jimbo2023.app.ui.splash

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import logging.ErrorLogger
import model.SmartProfile
import settings.AppSettings
import util.ConfigManager
import splash.coroutines.SplashTask
import util.VpnUtils
import security.ServerUtils

class SplashActivityGetSmartProfilesClosure1x1(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val profiles = activity.viewModel.getSmartOperatorsListUseCaseImpl.repository.remote.getSmartProfiles()
        ServerUtils.prepareFlow(profiles).collectLatest { encrypted ->
            val listType = object : TypeToken<List<SmartProfile>>() {}.type
            val decryptedString = ServerUtils.decrypt(encrypted, activity)
            val list: List<SmartProfile> = Gson().fromJson(decryptedString, listType)
            if (list.size == 0) {
                AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
                activity.navigateToMain()
            } else {
                val config = list[Random().nextInt(list.size)].config
                try {
                    // The config is first imported as given. If that returns zero or fewer, it is
                    // passed through VpnUtils.decode and imported once more, and the second result
                    // is not checked.
                    if (ConfigManager.importBatchConfig(config, "", true) <= 0) {
                        ConfigManager.importBatchConfig(VpnUtils.decode(config!!), "", true)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(activity.logTag, "importBatchConfig", e, "")
                    // No profile to connect to: as with an empty list
                    AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
                    activity.navigateToMain()
                    return@collectLatest
                }
                AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(true)
                activity.isWaiting = false
                Handler(Looper.getMainLooper()).postDelayed(SplashTask(activity, 2), 500)
            }
        }
    }
}
