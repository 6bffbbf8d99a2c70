/*
 * Base activity that wires up dependency injection. The constructor registers an
 * ActivityContextListener; on the first available context, that listener sets injected and asks
 * the lazily built component to inject the main activity. The component manager is created once
 * per activity and shared by every generatedComponent call. The default ViewModel factory is
 * wrapped by DefaultViewModelFactories.
 */
package homescreen;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import componentmanager.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import viewmodelfactories.DefaultViewModelFactories;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked null check in generatedComponent see a fully built manager that
     * another thread published.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set by ActivityContextListener before injection, so injection runs at most once per activity
     * instance.
     */
    public boolean injected;

    public InjectableActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
