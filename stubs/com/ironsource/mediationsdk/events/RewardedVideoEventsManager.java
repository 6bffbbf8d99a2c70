// Stand-in for the IronSource SDK (not served from Maven Central): the events manager of the rewarded-video ad units.
package com.ironsource.mediationsdk.events;

public final class RewardedVideoEventsManager extends EventsManager {

  private static final RewardedVideoEventsManager INSTANCE = new RewardedVideoEventsManager();

  private RewardedVideoEventsManager() {
  }

  public static RewardedVideoEventsManager getInstance() {
    return INSTANCE;
  }
}
