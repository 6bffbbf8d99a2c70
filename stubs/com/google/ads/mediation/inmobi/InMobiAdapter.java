// Stand-in for the AdMob InMobi mediation adapter (not served from Maven Central): used as a network-extras key.
package com.google.ads.mediation.inmobi;

public final class InMobiAdapter {
}
