// Stand-in for the IronSource SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The user's consent and meta data, kept for the process, and the activity the SDK was last resumed with. */
public final class IronSource {

  public enum AD_UNIT {
    REWARDED_VIDEO,
    OFFERWALL,
    INTERSTITIAL,
    BANNER,
    NATIVE_AD
  }

  private static volatile Boolean consent;
  private static final Map<String, String> META_DATA = Collections.synchronizedMap(new HashMap<>());
  private static volatile Activity resumedActivity;

  private IronSource() {
  }

  public static void setConsent(boolean consent) {
    IronSource.consent = consent;
  }

  public static void setMetaData(String key, String value) {
    META_DATA.put(key, value);
  }

  public static void onResume(Activity activity) {
    resumedActivity = activity;
  }

  public static void onPause(Activity activity) {
    if (resumedActivity == activity) {
      resumedActivity = null;
    }
  }
}
