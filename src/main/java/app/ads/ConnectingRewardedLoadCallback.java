package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import analytics.AnalyticsBundles;
import checks.NullChecks;

public final class ConnectingRewardedLoadCallback extends RewardedInterstitialAdLoadCallback
{

    public final ConnectingActivity activity;

    public ConnectingRewardedLoadCallback(ConnectingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadaderror)
    {
        NullChecks.checkParam(loadaderror, "adError");
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", AnalyticsBundles.concat("ByVPN - Error : ", (new StringBuilder()).append("domain: ").append(loadaderror.getDomain()).append(", code: ").append(loadaderror.getCode()).append(", message: ").append(loadaderror.getMessage()).toString(), "detail"));
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdFailedToLoad2.0", bundle);
            activity.rewardedInterstitialAd = null;
            activity.finishConnecting();
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdLoaded(Object obj)
    {
        obj = (RewardedInterstitialAd)obj;
        NullChecks.checkParam(obj, "rewardInterstitialAd");
        Bundle bundle = new Bundle();
        bundle.putString("label", "RewardedInterstitialAd");
        bundle.putString("detail", "ByVPN");
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdLoaded2.0", bundle);
            activity.rewardedInterstitialAd = ((RewardedInterstitialAd) (obj));
            ((RewardedInterstitialAd) (obj)).setFullScreenContentCallback(new ConnectingRewardedFullScreenCallback(activity));
            activity.showConnectedState();
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }
}
