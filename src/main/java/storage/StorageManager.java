package storage;

// Placeholder type used only by a body of app.binding.SplashBinding that nothing calls.
public interface StorageManager {
}
