package com.selrabex.jimbo2023.app.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads.DisconnectRunnable
import com.alexvpn.soran.R
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.selrabex.jimbo2023.app.App
import logging.ErrorLogger
import settings.AppSettings
import java.util.Locale

/**
 * The "disconnect, then an ad without VPN" screen: stops the VPN at once (DisconnectRunnable 0),
 * loads the disconnect ad two seconds later (DisconnectRunnable 2), shows it and closes.
 */
class DisConnectingActivity : AppCompatActivity(), OnUserEarnedRewardListener {

    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var rewardedInterstitialAd: RewardedInterstitialAd? = null
    @JvmField val tag: String = DisConnectingActivity::class.java.simpleName

    /**
     * Runs before onCreate, so every resource this screen reads uses App.language.
     * Locale.setDefault changes the default for the whole process. A null newBase or configuration
     * is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val locale = Locale(App.language)
        Locale.setDefault(locale)
        val configuration = newBase?.resources?.configuration
        val localizedContext = if (configuration != null) {
            configuration.setLocale(locale)
            newBase!!.createConfigurationContext(configuration) ?: newBase
        } else {
            newBase
        }
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any failure to set the orientation is logged with an empty detail, and the screen goes
        // on.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            ErrorLogger.log(tag, "onCreate", e, "")
        }
        setContentView(R.layout.activity_disconnecting)

        val handler = Handler(Looper.getMainLooper())
        // Posted rather than run, so it runs after onCreate has returned and the layout is set.
        handler.post(DisconnectRunnable(this, 0))
        // A cap on the wait for the ad, as the disconnect dialog has.
        val delay = AppSettings.AdConfigKeys.DIS_CONNECT_DELAY.getInt()
        if (delay > 0) {
            // The setting is in seconds: 5 posts at 5000 ms. Zero or a negative value posts no
            // cap.
            handler.postDelayed(DisconnectRunnable(this, 1), delay * 1000L)
        }
    }

    /** Shows the loaded disconnect ad (its callbacks close the screen afterwards), or closes the screen. */
    fun proceed() {
        // A delayed runnable can still fire after the screen has finished. This returns without
        // showing anything.
        if (isFinishing) return
        val rewarded = rewardedInterstitialAd
        val interstitial = interstitialAd
        // Clear the field before showing, so a later proceed() cannot show the same ad twice.
        if (rewarded != null) {
            rewardedInterstitialAd = null
            rewarded.show(this, this)
        } else if (interstitial != null) {
            interstitialAd = null
            interstitial.show(this)
        } else {
            finish()
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // The reward is not used.
    }
}
