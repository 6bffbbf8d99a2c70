// Stand-in for the Vungle SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.vungle.warren;

import java.util.concurrent.atomic.AtomicInteger;

/** The user's consent choices, kept for the process, and the requests to fetch the configuration again. */
public final class Vungle {

  public enum Consent {
    OPTED_IN,
    OPTED_OUT
  }

  private static volatile Consent consentStatus;
  private static volatile String consentMessageVersion;
  private static volatile Consent ccpaStatus;
  private static final AtomicInteger RECONFIGURE_REQUESTS = new AtomicInteger();

  private Vungle() {
  }

  public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    Vungle.consentStatus = status;
    Vungle.consentMessageVersion = consentMessageVersion;
  }

  public static void updateCCPAStatus(Consent status) {
    ccpaStatus = status;
  }

  /** Asks the network to fetch its configuration again; there is nothing to fetch here, so the request is counted. */
  public static void reConfigure() {
    RECONFIGURE_REQUESTS.incrementAndGet();
  }
}
