// Stand-in for the AdColony SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.adcolony.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The AdColony app options: which privacy frameworks (e.g. "GDPR", "CCPA") apply to the user. */
public final class AdColonyAppOptions {

  private final Map<String, Boolean> privacyFrameworks = new ConcurrentHashMap<>();

  /** Marks whether the privacy framework applies; kept in these options. */
  public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
    privacyFrameworks.put(framework, required);
    return this;
  }

  /** Whether the privacy framework was marked as applying (false when it never was). */
  public boolean getPrivacyFrameworkRequired(String framework) {
    Boolean required = privacyFrameworks.get(framework);
    return required != null && required;
  }
}
