// Stand-in for the IronSource SDK (not served from Maven Central): the events manager of the interstitial, banner and native ad units.
package com.ironsource.mediationsdk.events;

public final class InterstitialEventsManager extends EventsManager {

  private static final InterstitialEventsManager INSTANCE = new InterstitialEventsManager();

  private InterstitialEventsManager() {
  }

  public static InterstitialEventsManager getInstance() {
    return INSTANCE;
  }
}
