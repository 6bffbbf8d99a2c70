// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its load events.
package com.ironsource.mediationsdk.adunit.events;

public final class LoadEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public LoadEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
