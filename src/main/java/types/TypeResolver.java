package types;

import app.binding.SplashBinding;
import resolver.TypeParameterResolver;

// Placeholder type used only by a body of app.binding.SplashBinding that nothing calls.
public final class TypeResolver {
    public TypeResolver(SplashBinding owner, TypeParameterResolver typeParameterResolver) {
    }
}
