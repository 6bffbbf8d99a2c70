// Stand-in for the InMobi SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.inmobi.sdk;

public final class InMobiSdk {

  /** Key of the GDPR consent object: whether consent is available. */
  public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

  private InMobiSdk() {
  }
}
