package com.selrabex.jimbo2023.app

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import splash.coroutines.AppOpenAdHandler
import time.Clock

/**
 * Keeps the loaded app-open ad and tells the splash that the load ended, either way.
 */
class AppOpenAdLoadCallback(private val state: App.AppOpenAdState, private val app: App) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        state.ad = ad
        state.loadTime = Clock.now()
        state.isLoading = false
        notifySplash()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        state.isLoading = false
        notifySplash()
    }

    private fun notifySplash() {
        val intent = Intent("perform_action")
        intent.putExtra("action", "open-app-loaded")
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
    }
}

/**
 * Leaves the splash once the app-open ad is gone.
 */
class AppOpenFullScreenCallback(private val state: App.AppOpenAdState, private val handler: AppOpenAdHandler) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() = done()

    override fun onAdFailedToShowFullScreenContent(error: AdError) = done()

    private fun done() {
        state.ad = null
        state.isShowing = false
        handler.proceed()
    }
}
