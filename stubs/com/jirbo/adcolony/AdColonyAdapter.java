// Stand-in for the AdMob AdColony mediation adapter (not served from Maven Central): used as a network-extras key.
package com.jirbo.adcolony;

public final class AdColonyAdapter {
}
