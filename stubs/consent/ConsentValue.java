// Stand-in for the Tapjoy SDK's consent value (not served from Maven Central).
package consent;

public enum ConsentValue {
    UNKNOWN(null), TRUE("1"), FALSE("0");

    private final Object value;

    ConsentValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
