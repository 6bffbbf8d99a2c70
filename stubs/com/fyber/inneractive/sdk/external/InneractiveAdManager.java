// Stand-in for the Fyber Marketplace (Inneractive) SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.fyber.inneractive.sdk.external;

/** The user's privacy choices, kept for the process. */
public final class InneractiveAdManager {

  private static volatile Boolean gdprConsent;
  private static volatile String gdprConsentString;
  private static volatile String usPrivacyString;

  private InneractiveAdManager() {
  }

  public static void setGdprConsent(boolean consent) {
    gdprConsent = consent;
  }

  public static void setGdprConsentString(String consentString) {
    gdprConsentString = consentString;
  }

  public static void setUSPrivacyString(String privacyString) {
    usPrivacyString = privacyString;
  }
}
