/*
 * Runs dependency injection for an InjectableActivity when its context becomes available. The
 * activity's shared injected flag is set before the component is asked to inject the main
 * activity, so later context callbacks on the same activity skip injection.
 */
package homescreen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;
        // Inject only once, the first time a context becomes available
        if (!activity.injected) {
            activity.injected = true;
            ((MainActivityInjector) activity.generatedComponent()).injectMainActivity();
        }
    }
}
