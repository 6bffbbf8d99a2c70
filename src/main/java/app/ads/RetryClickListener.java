package app.ads;

import android.content.Intent;
import android.view.View;

import com.selrabex.jimbo2023.app.ui.ConnectingActivity;
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity;

import settings.AppSettings;

/** The two buttons of the connecting screen: kind 0 continue / "select new server", kind 1 close. */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final ConnectingActivity activity;

    public RetryClickListener(ConnectingActivity connectingActivity, int kind) {
        this.kind = kind;
        this.activity = connectingActivity;
    }

    @Override
    public final void onClick(View view) {
        ConnectingActivity activity = this.activity;
        if (activity.getCannotConnect()) {
            // The connection test failed: the button offers another server, the close button only closes.
            activity.closing = true;
            if (kind == 0) {
                activity.startActivity(new Intent(activity, ServerActivity.class));
            }
            activity.finish();
            return;
        }
        // Showing an ad pauses the screen, and onPause disconnects unless the flow is closing.
        activity.closing = true;
        if (activity.rewardedInterstitialAd != null) {
            activity.showRewardedInterstitial();
        } else if (activity.interstitialAd != null) {
            activity.showInterstitial();
        } else if (AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
            activity.finishConnecting();
        } else {
            activity.sendBroadcast(new Intent("soranvpnconnectV2rayBroadCastIntentFilter"));
            activity.finish();
        }
    }
}
