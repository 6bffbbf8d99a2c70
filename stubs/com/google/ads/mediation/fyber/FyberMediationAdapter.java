// Stand-in for the AdMob Fyber mediation adapter (not served from Maven Central): used as a network-extras key.
package com.google.ads.mediation.fyber;

public final class FyberMediationAdapter {
}
