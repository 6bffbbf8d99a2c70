// Stand-in for the AdMob AdColony mediation adapter (not served from Maven Central): plain behaviour for this app's callers.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public final class AdColonyMediationAdapter {

  private static final AdColonyAppOptions APP_OPTIONS = new AdColonyAppOptions();

  /** The one set of app options the adapter hands to AdColony. */
  public static AdColonyAppOptions getAppOptions() {
    return APP_OPTIONS;
  }
}
