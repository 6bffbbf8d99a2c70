/*
 * Load callback for the connecting screen's rewarded interstitial. Both outcomes log a Firebase
 * Analytics event and then call showConnectedState on the activity. On success the ad is stored on
 * the activity and given a WithoutVpnRewardedFullScreenCallback; on failure the activity's ad is
 * cleared and closing is set. Both paths throw if App.appContext is still null.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import analytics.AnalyticsBundles;
import kotlin.jvm.internal.Intrinsics;

public final class WithoutVpnRewardedListener extends RewardedInterstitialAdLoadCallback
{

    public final ConnectingActivity activity;

    public WithoutVpnRewardedListener(ConnectingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadaderror)
    {
        Intrinsics.checkNotNullParameter(loadaderror, "adError");
        // The detail joins domain, code and message after a fixed prefix; the third argument of
        // concat only names the value and adds nothing to it.
        Bundle bundle = AnalyticsBundles.bundleOf("label", "RewardedInterstitialAd", "detail", AnalyticsBundles.concat("WithoutVPN - Error : ", (new StringBuilder()).append("domain: ").append(loadaderror.getDomain()).append(", code: ").append(loadaderror.getCode()).append(", message: ").append(loadaderror.getMessage()).toString(), "detail"));
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("RewIntConAdFailedToLoad2_0", bundle);
            activity.rewardedInterstitialAd = null;
            activity.closing = true;
            activity.showConnectedState();
            return;
        } else
        {
            // throwUninitializedPropertyAccessException always throws, so throw null is never
            // reached.
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd)
    {
        Intrinsics.checkNotNullParameter(rewardedInterstitialAd, "rewardInterstitialAd");
        Bundle bundle = new Bundle();
        bundle.putString("label", "RewardedInterstitialAd");
        bundle.putString("detail", "WithoutVPN");
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).logEvent("RewIntConAdLoaded2_0", bundle);
            activity.rewardedInterstitialAd = rewardedInterstitialAd;
            // The full-screen callback is attached before showConnectedState, so the ad already
            // has it by the time the screen can show it.
            rewardedInterstitialAd.setFullScreenContentCallback(new WithoutVpnRewardedFullScreenCallback(activity));
            activity.showConnectedState();
            return;
        } else
        {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }
}
