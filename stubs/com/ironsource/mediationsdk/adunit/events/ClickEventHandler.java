// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its click events.
package com.ironsource.mediationsdk.adunit.events;

public final class ClickEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public ClickEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
