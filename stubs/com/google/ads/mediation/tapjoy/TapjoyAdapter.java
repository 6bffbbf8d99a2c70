// Stand-in for the AdMob Tapjoy mediation adapter (not served from Maven Central): used as a network-extras key.
package com.google.ads.mediation.tapjoy;

import android.os.Bundle;

public final class TapjoyAdapter {

  /** Builds the network-extras Bundle handed with {@code TapjoyAdapter.class}. */
  public static final class TapjoyExtrasBundleBuilder {

    private boolean debug;

    public TapjoyExtrasBundleBuilder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public Bundle build() {
      Bundle extras = new Bundle();
      extras.putBoolean("enable_debug", debug);
      return extras;
    }
  }
}
