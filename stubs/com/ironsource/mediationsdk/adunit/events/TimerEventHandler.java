// Stand-in for the IronSource SDK (not served from Maven Central): the helper an ad unit uses to report its timer events.
package com.ironsource.mediationsdk.adunit.events;

public final class TimerEventHandler {

  /** The reporter this helper reports through. */
  public final AdUnitEventReporter reporter;

  public TimerEventHandler(AdUnitEventReporter reporter) {
    this.reporter = reporter;
  }
}
