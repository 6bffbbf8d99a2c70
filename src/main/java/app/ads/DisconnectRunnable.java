/*
 * Runs one step of the disconnect screen's flow on a DisConnectingActivity, picked by an integer
 * action code. Code 0 sends a stop broadcast and schedules a second instance with code 2 two
 * seconds later. Code 1 just calls proceed(), and any other code tries to load a full-screen
 * disconnect ad. The ad step prefers a rewarded interstitial, falls back to a plain interstitial,
 * and calls proceed() directly when neither is enabled with an ad unit. Before either load it
 * pushes the same privacy flags into each mediation SDK, then a load callback stores the ad on the
 * activity and calls proceed().
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.ads.mediation.tapjoy.TapjoyAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.IronSource;
import com.selrabex.jimbo2023.app.App;
import com.selrabex.jimbo2023.app.ui.DisConnectingActivity;
import com.jirbo.adcolony.AdColonyAdapter;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

import adnetwork.AdNetworkHelper;
import settings.AppSettings;
import consent.ConsentConfig;
import logging.ErrorLogger;
import sdk.ChartboostSdk;
import app.binding.SplashBinding;

/**
 * The action and activity are fixed at construction, so scheduling a later step means creating a
 * new instance, as case 0 does.
 */
public final class DisconnectRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 stops and schedules the ad step, 1 proceeds at once, and any
     * other value loads an ad. Case 0 uses 2 for this.
     */
    public final int action;
    /**
     * Target of every branch. It is also the Context for the SDK privacy calls and ad loads, and
     * the source of the tag for error logging.
     */
    public final DisConnectingActivity activity;

    public DisconnectRunnable(DisConnectingActivity disConnectingActivity, int action) {
        this.action = action;
        this.activity = disConnectingActivity;
    }

    /**
     * Dispatches on action, and each case returns, so no case falls through into another.
     */
    @Override
    public final void run() {
        Bundle bundle;
        switch (this.action) {
            case 0:
                // Stop the VPN service, then load the disconnect ad after a short delay.
                DisConnectingActivity disConnectingActivity = this.activity;
                // The broadcast uses a fixed action string, so only receivers registered for
                // exactly that action see it. Sending does not wait for them to finish.
                disConnectingActivity.sendBroadcast(new Intent("soranvpnStopV2rayServiceAndDisconnectIntentFilter"));
                // The posted step runs on the main thread with action 2, which lands in the
                // default branch, so the ad step starts at least 2000 ms after the broadcast was
                // sent. The handler keeps a reference to the activity until then.
                new Handler(Looper.getMainLooper()).postDelayed(new DisconnectRunnable(disConnectingActivity, 2), 2000);
                return;
            case 1:
                // Skips the ad entirely and hands control straight back to the activity.
                DisConnectingActivity disConnectingActivity2 = this.activity;
                disConnectingActivity2.proceed();
                return;
            default:
                // Load the rewarded interstitial if enabled, else the interstitial, else continue without an ad.
                DisConnectingActivity disConnectingActivity3 = this.activity;
                // The rewarded path needs both its active flag true and a non-null ad unit. If
                // either check fails, the else-if below chooses between the plain interstitial and
                // no ad at all.
                if (AppSettings.AdConfigKeys.REW_INT_DIS_ACTIVE.getBoolean() && AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
                    // Each network's privacy setup has its own try/catch, so an exception from one
                    // SDK is logged with a network label and the remaining SDKs and the ad load
                    // still run.
                    try {
                        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
                        options.setPrivacyFrameworkRequired("GDPR", true);
                        options.getPrivacyFrameworkRequired("GDPR");
                        options.setPrivacyFrameworkRequired("CCPA", true);
                        options.getPrivacyFrameworkRequired("CCPA");
                    } catch (Exception e) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e, "AdColony settings");
                    }
                    try {
                        // Three AppLovin flags are set on the activity context, each to true: user
                        // consent, age restricted, and do not sell.
                        AppLovinPrivacySettings.setHasUserConsent(true, disConnectingActivity3);
                        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, disConnectingActivity3);
                        AppLovinPrivacySettings.setDoNotSell(true, disConnectingActivity3);
                    } catch (Exception e2) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e2, "AppLovin settings");
                    }
                    try {
                        // Chartboost receives a NON_BEHAVIORAL data-use consent object rather than
                        // a boolean.
                        ChartboostSdk.addDataUseConsent(disConnectingActivity3, new ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL));
                    } catch (Exception e3) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e3, "Chartboost settings");
                    }
                    try {
                        // IronSource takes a boolean consent plus a string metadata pair,
                        // "do_not_sell" set to "true".
                        IronSource.setConsent(true);
                        IronSource.setMetaData("do_not_sell", "true");
                    } catch (Exception e4) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e4, "IronSource settings");
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        // The inner catch covers only the building of the JSON. A failed put is
                        // logged, and the object is still sent with whatever keys were added
                        // before the failure.
                        try {
                            jSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
                            jSONObject.put("gdpr", "1");
                        } catch (JSONException e5) {
                            ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e5, "InMobi settings JSONException ");
                        }
                        // Exceptions thrown by InMobiConsent itself reach the outer catch and are
                        // logged under the plain InMobi label instead.
                        InMobiConsent.updateGDPRConsent(jSONObject);
                    } catch (Exception e6) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e6, "InMobi settings");
                    }
                    try {
                        // Unity metadata is written as two separate MetaData objects, one for the
                        // GDPR key and one for the privacy key, each committed on its own.
                        MetaData gdprMetaData = new MetaData(disConnectingActivity3);
                        gdprMetaData.set("gdpr.consent", Boolean.TRUE);
                        gdprMetaData.commit();
                        MetaData privacyMetaData = new MetaData(disConnectingActivity3);
                        privacyMetaData.set("privacy.consent", Boolean.TRUE);
                        privacyMetaData.commit();
                    } catch (Exception e7) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e7, "unity settings");
                    }
                    try {
                        // Fyber gets a boolean GDPR flag plus a consent string and a US privacy
                        // string, passed exactly as written.
                        InneractiveAdManager.setGdprConsent(true);
                        InneractiveAdManager.setGdprConsentString("myGdprConsentString");
                        InneractiveAdManager.setUSPrivacyString("myUSPrivacyString");
                    } catch (Exception e8) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e8, "Fyber settings");
                    }
                    try {
                        // One OPTED_IN value is used for both the GDPR consent status, with
                        // "1.0.0" as the consent message version, and the CCPA status.
                        final Vungle.Consent consent = Vungle.Consent.OPTED_IN;
                        Vungle.updateConsentStatus(consent, "1.0.0");
                        Vungle.updateCCPAStatus(consent);
                    } catch (Exception e9) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e9, "Vungle settings");
                    }
                    try {
                        // The object from getPrivacyPolicy() is fetched once for the two GDPR
                        // calls and fetched again for saveUsPrivacy().
                        SplashBinding tapjoyPrivacy = AdNetworkHelper.getPrivacyPolicy();
                        tapjoyPrivacy.acceptGdpr();
                        tapjoyPrivacy.declineCgdpr();
                        AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy();
                    } catch (Exception e10) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadRewardInterstitialDisconnectWithoutVPN", e10, "Tapjoy settings");
                    }
                    // The ad unit is read a second time. requireNonNull throws
                    // NullPointerException if the value became null after the branch check, and
                    // that exception ends run().
                    String string = AppSettings.AdConfigKeys.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString();
                    Objects.requireNonNull(string);
                    String str = string;
                    // Resets two shared static flags on AdNetworkHelper to false before the new
                    // request starts.
                    AdNetworkHelper.adLoaded = false;
                    AdNetworkHelper.adShown = false;
                    // Fyber's mediation extras carry a single int, age = 18.
                    Bundle fyberExtras = new Bundle();
                    fyberExtras.putInt("age", 18);
                    // One request carries extras for each adapter: AdColony extras from
                    // AdNetworkHelper, AppLovin with audio not muted, an empty InMobi bundle, the
                    // Fyber age bundle, and Tapjoy with debug enabled.
                    AdRequest build = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdColonyAdapter.class, AdNetworkHelper.getAdColonyExtras()).addNetworkExtrasBundle(ApplovinAdapter.class, new AppLovinExtras.Builder().setMuteAudio(false).build()).addNetworkExtrasBundle(InMobiAdapter.class, new Bundle()).addNetworkExtrasBundle(FyberMediationAdapter.class, fyberExtras).addNetworkExtrasBundle(TapjoyAdapter.class, new TapjoyAdapter.TapjoyExtrasBundleBuilder().setDebug(true).build()).build();
                    // load() returns without waiting. The outcome arrives later in
                    // RewardedInterstitialLoadCallback, which stores the ad or clears the field
                    // and calls proceed() in both cases.
                    RewardedInterstitialAd.load(disConnectingActivity3, str, build, new RewardedInterstitialLoadCallback(disConnectingActivity3));
                    // The request event is logged after load() is called. It uses the same label
                    // and detail pair as the load and full-screen callbacks, so all events of this
                    // ad share one label.
                    bundle = new Bundle();
                    bundle.putString("label", "RewardedInterstitialDisconnect");
                    bundle.putString("detail", "WithoutVPN");
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.appContext);
                    firebaseAnalytics.logEvent("RewIntDisReqload2_0", bundle);
                } else if (!AppSettings.AdConfigKeys.INT_DIS_ACTIVE.getBoolean() || AppSettings.AdConfigKeys.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() == null) {
                    // No ad field is set and no load callback will fire, so proceed() runs
                    // immediately within this run() call.
                    disConnectingActivity3.proceed();
                } else {
                    // Repeats the rewarded branch's privacy setup step for step. Only the method
                    // label passed to ErrorLogger differs.
                    try {
                        AdColonyAppOptions options2 = AdColonyMediationAdapter.getAppOptions();
                        options2.setPrivacyFrameworkRequired("GDPR", true);
                        options2.getPrivacyFrameworkRequired("GDPR");
                        options2.setPrivacyFrameworkRequired("CCPA", true);
                        options2.getPrivacyFrameworkRequired("CCPA");
                    } catch (Exception e11) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e11, "AdColony settings");
                    }
                    try {
                        AppLovinPrivacySettings.setHasUserConsent(true, disConnectingActivity3);
                        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, disConnectingActivity3);
                        AppLovinPrivacySettings.setDoNotSell(true, disConnectingActivity3);
                    } catch (Exception e12) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e12, "AppLovin settings");
                    }
                    try {
                        ChartboostSdk.addDataUseConsent(disConnectingActivity3, new ConsentConfig(ConsentConfig.ConsentType.NON_BEHAVIORAL));
                    } catch (Exception e13) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e13, "Chartboost settings");
                    }
                    try {
                        IronSource.setConsent(true);
                        IronSource.setMetaData("do_not_sell", "true");
                    } catch (Exception e14) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e14, "IronSource settings");
                    }
                    try {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
                            jSONObject.put("gdpr", "1");
                        } catch (JSONException e15) {
                            ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e15, "InMobi settings JSONException ");
                        }
                        InMobiConsent.updateGDPRConsent(jSONObject);
                    } catch (Exception e16) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e16, "InMobi settings");
                    }
                    try {
                        MetaData gdprMetaData = new MetaData(disConnectingActivity3);
                        gdprMetaData.set("gdpr.consent", Boolean.TRUE);
                        gdprMetaData.commit();
                        MetaData privacyMetaData = new MetaData(disConnectingActivity3);
                        privacyMetaData.set("privacy.consent", Boolean.TRUE);
                        privacyMetaData.commit();
                    } catch (Exception e17) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e17, "unity settings");
                    }
                    try {
                        InneractiveAdManager.setGdprConsent(true);
                        InneractiveAdManager.setGdprConsentString("myGdprConsentString");
                        InneractiveAdManager.setUSPrivacyString("myUSPrivacyString");
                    } catch (Exception e18) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e18, "Fyber settings");
                    }
                    try {
                        final Vungle.Consent consent2 = Vungle.Consent.OPTED_IN;
                        Vungle.updateConsentStatus(consent2, "1.0.0");
                        Vungle.updateCCPAStatus(consent2);
                    } catch (Exception e19) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e19, "Vungle settings");
                    }
                    try {
                        SplashBinding tapjoyPrivacy = AdNetworkHelper.getPrivacyPolicy();
                        tapjoyPrivacy.acceptGdpr();
                        tapjoyPrivacy.declineCgdpr();
                        AdNetworkHelper.getPrivacyPolicy().saveUsPrivacy();
                    } catch (Exception e20) {
                        ErrorLogger.logException(disConnectingActivity3.tag, "loadInterstitialConnectByVPN", e20, "Tapjoy settings");
                    }
                    // Same second read and NullPointerException rule as in the rewarded branch.
                    String string2 = AppSettings.AdConfigKeys.INTERSTITIAL_DISCONNECT_AD_UNIT.getString();
                    Objects.requireNonNull(string2);
                    String str2 = string2;
                    // Same reset of the shared AdNetworkHelper flags as in the rewarded branch,
                    // done before this request.
                    AdNetworkHelper.adLoaded = false;
                    AdNetworkHelper.adShown = false;
                    Bundle fyberExtras = new Bundle();
                    fyberExtras.putInt("age", 18);
                    // Built with the same adapter extras as the rewarded request, so both ad types
                    // are requested with identical mediation settings.
                    AdRequest build2 = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdColonyAdapter.class, AdNetworkHelper.getAdColonyExtras()).addNetworkExtrasBundle(ApplovinAdapter.class, new AppLovinExtras.Builder().setMuteAudio(false).build()).addNetworkExtrasBundle(InMobiAdapter.class, new Bundle()).addNetworkExtrasBundle(FyberMediationAdapter.class, fyberExtras).addNetworkExtrasBundle(TapjoyAdapter.class, new TapjoyAdapter.TapjoyExtrasBundleBuilder().setDebug(true).build()).build();
                    // Results arrive in InterstitialLoadCallback, which fills or clears the
                    // activity's interstitialAd field before calling proceed().
                    InterstitialAd.load(disConnectingActivity3, str2, build2, new InterstitialLoadCallback(disConnectingActivity3));
                    bundle = new Bundle();
                    bundle.putString("label", "InterstitialDisconnect");
                    bundle.putString("detail", "WithoutVPN");
                    FirebaseAnalytics firebaseAnalytics2 = FirebaseAnalytics.getInstance(App.appContext);
                    firebaseAnalytics2.logEvent("IntDisReqload2_0", bundle);
                }
                // All three default-branch outcomes end here. run() reports nothing back to its
                // caller.
                return;
        }
    }
}
