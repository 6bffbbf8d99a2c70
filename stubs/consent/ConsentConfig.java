// Stand-in for the Chartboost SDK's data-use consent (not served from Maven Central): plain behaviour for this app's callers.
package consent;

/** One data-use consent: its type. */
public final class ConsentConfig {

  public enum ConsentType {
    NON_BEHAVIORAL
  }

  private final ConsentType consentType;

  public ConsentConfig(ConsentType consentType) {
    this.consentType = consentType;
  }
}
