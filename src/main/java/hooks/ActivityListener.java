/*
 * Callback interface that receives an Activity through onActivity.
 */
package hooks;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity activity);
}
