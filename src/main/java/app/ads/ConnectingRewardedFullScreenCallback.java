package app.ads;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.ConnectingActivity;

import analytics.AnalyticsBundles;
import checks.NullChecks;

public final class ConnectingRewardedFullScreenCallback extends FullScreenContentCallback
{

    public final ConnectingActivity activity;

    public ConnectingRewardedFullScreenCallback(ConnectingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onAdClicked()
    {
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", "ByVPN");
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdClicked2.0", bundle);
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", "ByVPN");
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdDismissedFullScreenContent2.0", bundle);
            activity.rewardedInterstitialAd = null;
            Intent intent = new Intent("soranvpnchangeUiStateToConnectedBroadCastIntentFilter");
            activity.sendBroadcast(intent);
            activity.finish();
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError aderror)
    {
        NullChecks.checkParam(aderror, "adError");
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", AnalyticsBundles.concat("ByVPN - Error: ", (new StringBuilder()).append("domain: ").append(aderror.getDomain()).append(", code: ").append(aderror.getCode()).append(", message: ").append(aderror.getMessage()).toString(), "detail"));
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdFailedToShowFullScreenContent2.0", bundle);
            activity.rewardedInterstitialAd = null;
            activity.closing = true;
            if(activity.isTopActivity(ConnectingActivity.class))
            {
                Intent intent = new Intent("soranvpnchangeUiStateToConnectedBroadCastIntentFilter");
                activity.sendBroadcast(intent);
            }
            activity.finish();
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdImpression()
    {
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", "ByVPN");
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdImpression2.0", bundle);
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        Bundle bundle = AnalyticsBundles.of("label", "RewardedInterstitialAd", "detail", "ByVPN");
        App.AppCompanion appcompanion = App.Companion;
        App app = App.appContext;
        if(app != null)
        {
            FirebaseAnalytics.getInstance(app).a.zzy("RewIntConAdShowedFullScreenContent2.0", bundle);
            return;
        } else
        {
            NullChecks.throwUninitialized("appContext");
            throw null;
        }
    }
}
