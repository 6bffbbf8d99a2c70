// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its show events.
package com.ironsource.mediationsdk.adunit.events;

public final class ShowEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public ShowEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
