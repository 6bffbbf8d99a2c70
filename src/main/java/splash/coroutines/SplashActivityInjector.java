package splash.coroutines;

// Injects SplashActivity; it has nothing to inject.
public interface SplashActivityInjector {
    /**
     * Takes and returns nothing. With nothing to inject, an empty body meets it.
     */
    void inject();
}
