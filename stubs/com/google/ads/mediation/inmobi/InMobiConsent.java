// Stand-in for the AdMob InMobi mediation adapter (not served from Maven Central): plain behaviour for this app's callers.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/** The GDPR consent object handed to InMobi, kept for the process. */
public final class InMobiConsent {

  private static volatile JSONObject consentObj = new JSONObject();

  private InMobiConsent() {
  }

  public static void updateGDPRConsent(JSONObject consent) {
    consentObj = consent;
  }
}
