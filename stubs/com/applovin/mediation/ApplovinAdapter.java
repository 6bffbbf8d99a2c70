// Stand-in for the AdMob AppLovin mediation adapter (not served from Maven Central): used as a network-extras key.
package com.applovin.mediation;

public final class ApplovinAdapter {
}
