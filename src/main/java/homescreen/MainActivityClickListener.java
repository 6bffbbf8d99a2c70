/*
 * Handles every click on the main screen, choosing the action by the kind code fixed at
 * construction, so one class serves all the buttons. Each branch reads its switches and links from
 * AppSettings.AdConfigKeys and acts on the held MainActivity: it opens the drawer or a browser,
 * starts the server list, or changes the connection UI state. The connect button (kind 5) on a
 * live connection opens the disconnect dialog and starts loading its ad. The dialog's disconnect
 * button (the default branch) later shows that ad or falls back.
 */
package homescreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;
import com.selrabex.jimbo2023.app.ui.home.MainActivity;
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity;

import hi.SmartAds;
import settings.AppSettings;

// The main screen's buttons: 0 menu, 1-3 social links, 4 choose server, 5 connect, 6 cancel connecting,
// 7 personal banner, 8 and 9 the disconnect dialog's cancel and disconnect.
public final class MainActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 8 lands in default, which behaves as the dialog's disconnect
        // button.
        switch (kind) {
            case 0:
                activity.binding.rootLayout.openDrawer(GravityCompat.START);
                return;
            case 1:
                openLink(AppSettings.AdConfigKeys.INSTAGRAM_LINK.getString(), "https://instagram.com/");
                return;
            case 2:
                openLink(AppSettings.AdConfigKeys.YOUTUBE_LINK.getString(), "https://youtube.com/");
                return;
            case 3:
                openLink(AppSettings.AdConfigKeys.TELEGRAM_LINK.getString(), "https://t.me/");
                return;
            case 4:
                openServers();
                return;
            case 5:
                // CONNECTION_STATUS true means disconnected, so false here means a live connection
                // and disconnecting asks first. With no connection, a chosen location starts
                // connecting, and no location sends the user to pick one.
                if (!AppSettings.AdConfigKeys.CONNECTION_STATUS.getBoolean()) {
                    activity.showDisconnectDialog();
                    loadDisconnectAd();
                } else if (activity.getSelectedLocation() != null) {
                    activity.changeUiStateToConnecting();
                } else {
                    activity.startActivity(new Intent(activity, ServerActivity.class));
                }
                return;
            case 6:
                activity.changeUiStateToDisConnected();
                return;
            case 7:
                String link = AppSettings.AdConfigKeys.PERSONAL_ADS_LINK.getString();
                if (link != null && !link.isEmpty()) {
                    openLink(link, link);
                }
                return;
            case 8:
                activity.disconnectDialog.dismiss();
                return;
            default:
                activity.disconnectDialog.dismiss();
                // The disconnect order is: a loaded rewarded interstitial, then a loaded
                // interstitial, then DisConnectingActivity. That screen opens only when ads are
                // shown, are not loaded by VPN and one disconnect ad is active. Otherwise the UI
                // simply goes to disconnected.
                if (activity.getDisconnectRewardedInterstitialAd() != null) {
                    activity.getDisconnectRewardedInterstitialAd().show(activity, activity);
                } else if (activity.getDisconnectInterstitialAd() != null) {
                    activity.getDisconnectInterstitialAd().show(activity);
                } else if (AppSettings.AdConfigKeys.SHOW_ADMOB_ADS.getBoolean() && !AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()
                        && (AppSettings.AdConfigKeys.REW_INT_DIS_ACTIVE.getBoolean() || AppSettings.AdConfigKeys.INT_DIS_ACTIVE.getBoolean())) {
                    activity.startActivity(new Intent(activity, DisConnectingActivity.class));
                } else {
                    activity.changeUiStateToDisConnected();
                }
        }
    }

    // Through the VPN the disconnect ad loads into the dialog; without one the button is enabled at once
    private void loadDisconnectAd() {
        if (!AppSettings.AdConfigKeys.SHOW_ADMOB_ADS.getBoolean() || !AppSettings.AdConfigKeys.LOAD_ADS_BY_VPN.getBoolean()) {
            return;
        }
        // A rewarded interstitial is preferred to a plain one when both are active and have ad
        // units.
        if (isSet(AppSettings.AdConfigKeys.REW_INT_DIS_ACTIVE, AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT)) {
            activity.loadRewardInterstitialDisconnectByVPN();
        } else if (isSet(AppSettings.AdConfigKeys.INT_DIS_ACTIVE, AppSettings.AdConfigKeys.INTERSTITIAL_DISCONNECT_AD_UNIT)) {
            activity.loadInterstitialDisconnectByVPN();
        } else {
            new MainActivityRunnable(activity, 0).run();
        }
    }

    /**
     * The result is true only when the switch is on and the unit string is non-null and non-empty,
     * so a null unit counts as unset.
     */
    private static boolean isSet(AppSettings.AdConfigKeys active, AppSettings.AdConfigKeys unit) {
        String adUnit = unit.getString();
        return active.getBoolean() && adUnit != null && !adUnit.isEmpty();
    }

    // As the drawer's Servers item: during a smart session the smart interstitial comes first
    private void openServers() {
        if (AppSettings.AdConfigKeys.SMART_ACTIVE.getBoolean()) {
            activity.setSmartConnectionEnded(true);
            InterstitialAd interstitialAd = SmartAds.INSTANCE.getInterstitialAd();
            // With a kept ad, smartAdsScenario is cleared and the ad is shown, and the method
            // returns without starting ServerActivity itself. With no ad, or outside a smart
            // session, the list opens directly.
            if (interstitialAd != null) {
                AppSettings.AdConfigKeys.smartAdsScenario.setBoolean(false);
                interstitialAd.show(activity);
                return;
            }
        }
        activity.startActivity(new Intent(activity, ServerActivity.class));
    }

    private void openLink(String link, String fallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link == null || link.isEmpty() ? fallback : link));
        activity.startActivity(intent);
    }
}
