/*
 * Handles full-screen events for a loaded disconnect rewarded interstitial, logging each one to
 * Firebase Analytics under the label "RewardedInterstitialDisconnect". Only dismissal and a failed
 * show change state: both set the activity's rewardedInterstitialAd field to null and finish the
 * activity. Click, impression and shown events only log.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;

import analytics.AnalyticsBundles;

public final class RewardedInterstitialDisconnectCallback extends FullScreenContentCallback {
    /**
     * The activity whose rewardedInterstitialAd field is cleared, and which is finished, when the
     * ad ends.
     */
    public final DisConnectingActivity activity;

    public RewardedInterstitialDisconnectCallback(DisConnectingActivity disConnectingActivity) {
        this.activity = disConnectingActivity;
    }

    @Override
    public final void onAdClicked() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdClicked2_0", bundle);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdDismissedFullScreenContent2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        // Clearing the field before finish() drops the activity's reference to the ad that has
        // just been shown.
        disConnectingActivity.rewardedInterstitialAd = null;
        disConnectingActivity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The error part of the detail is built as "domain: D, code: N, message: M" from the
        // AdError and passed to AnalyticsBundles.concat with the prefix, so failures can be told
        // apart by code.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", AnalyticsBundles.concat("WithoutVPN - Error: ", "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage(), "detail"));
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdFailedToShowFullScreen2_0", bundle);
        DisConnectingActivity disConnectingActivity = this.activity;
        disConnectingActivity.rewardedInterstitialAd = null;
        // A failed show ends the screen the same way as a dismissal, so the user leaves the
        // activity in both cases.
        disConnectingActivity.finish();
    }

    @Override
    public final void onAdImpression() {
        // Impression, click and shown events change no state, so their order does not affect the
        // flow.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdImpression2_0", bundle);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialDisconnect", "detail", "WithoutVPN");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
        firebaseAnalytics.logEvent("RewIntDisAdShowedFullScreenContent2_0", bundle);
    }
}
