// Stand-in for the Tapjoy SDK's consent store (not served from Maven Central): keeps the values in SharedPreferences.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentPreferences {
    private final SharedPreferences preferences;

    public ConsentPreferences(Context context) {
        preferences = context.getSharedPreferences("tapjoy_consent", Context.MODE_PRIVATE);
    }

    public void save(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
