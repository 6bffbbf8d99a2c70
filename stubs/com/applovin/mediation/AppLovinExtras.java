// Stand-in for the AdMob AppLovin mediation adapter (not served from Maven Central): plain behaviour for this app's callers.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinExtras {

  private AppLovinExtras() {
  }

  /** Builds the network-extras Bundle handed with {@code ApplovinAdapter.class}. */
  public static final class Builder {

    private boolean muteAudio;

    public Builder setMuteAudio(boolean muteAudio) {
      this.muteAudio = muteAudio;
      return this;
    }

    public Bundle build() {
      Bundle extras = new Bundle();
      extras.putBoolean("mute_audio", muteAudio);
      return extras;
    }
  }
}
