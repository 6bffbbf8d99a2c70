package resolver;

// Placeholder for the type resolver's components held by a body of app.binding.SplashBinding that nothing calls.
public final class ResolverComponents {
    public descriptors.ModuleDescriptor module;
    public storage.StorageManager storageManager;
}
