package lazy;

// Placeholder type used only by a body of app.binding.SplashBinding that nothing calls.
public interface LazyValue {
    Object getValue();
}
