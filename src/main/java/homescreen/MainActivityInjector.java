package homescreen;

// Injects MainActivity; it has nothing to inject.
public interface MainActivityInjector {
    void injectMainActivity();
}
