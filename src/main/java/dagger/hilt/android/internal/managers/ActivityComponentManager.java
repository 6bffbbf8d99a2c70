package dagger.hilt.android.internal.managers;

import android.app.Activity;

import homescreen.MainActivityInjector;
import splash.coroutines.SplashActivityInjector;

// The app's own activity component holder (Hilt's processor is not used): the activities have nothing to inject.
public final class ActivityComponentManager {
    private final Object component = new Component();

    public ActivityComponentManager(Activity activity) {
    }

    public Object generatedComponent() {
        return component;
    }

    private static final class Component implements MainActivityInjector, SplashActivityInjector {
        @Override
        public void injectMainActivity() {
        }

        @Override
        public void inject() {
        }
    }
}
