// Stand-in for the AppLovin SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.applovin.sdk;

import android.content.Context;

/** The user's privacy choices, kept for the process. */
public final class AppLovinPrivacySettings {

  private static volatile boolean hasUserConsent;
  private static volatile boolean ageRestrictedUser;
  private static volatile boolean doNotSell;

  private AppLovinPrivacySettings() {
  }

  public static void setHasUserConsent(boolean value, Context context) {
    hasUserConsent = value;
  }

  public static void setIsAgeRestrictedUser(boolean value, Context context) {
    ageRestrictedUser = value;
  }

  public static void setDoNotSell(boolean value, Context context) {
    doNotSell = value;
  }
}
