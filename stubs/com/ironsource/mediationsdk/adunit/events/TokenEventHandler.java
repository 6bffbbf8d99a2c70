// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its token events.
package com.ironsource.mediationsdk.adunit.events;

public final class TokenEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public TokenEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
