package descriptors;

// Placeholder type used only by a body of app.binding.SplashBinding that nothing calls.
public interface ModuleDescriptor {
}
