// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its init events.
package com.ironsource.mediationsdk.adunit.events;

public final class InitEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public InitEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
