/*
 * Receives the outcome of the disconnect rewarded interstitial load and logs it to Firebase
 * Analytics. It calls proceed() on the activity after both success and failure. On success the ad
 * is stored in the activity's rewardedInterstitialAd field with a
 * RewardedInterstitialDisconnectCallback attached. On failure that field is set to null.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import analytics.AnalyticsBundles;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final DisConnectingActivity activity;

    public RewardedInterstitialLoadCallback(DisConnectingActivity disConnectingActivity) {
        this.activity = disConnectingActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The detail joins the prefix with domain, code and message, so each failed load is logged
        // with its error code.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", AnalyticsBundles.concat("WithoutVPN - Error: ", "domain: " + loadAdError.getDomain() + ", code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage(), "detail"));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdFailedToLoad2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        // Setting the field to null before proceed() means the activity finds no rewarded ad left
        // from an earlier load.
        disConnectingActivity.rewardedInterstitialAd = null;
        disConnectingActivity.proceed();
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        Bundle bundle = new Bundle();
        bundle.putString("label", "RewardedInterstitialDisconnect");
        bundle.putString("detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdLoaded2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        disConnectingActivity.rewardedInterstitialAd = rewardedInterstitialAd;
        // The full-screen callback is attached before proceed(), so dismissal and show failures
        // are already handled if proceed() shows the ad.
        rewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialDisconnectCallback(disConnectingActivity));
        this.activity.proceed();
    }
}
