/*
 * Deferred value source: callers invoke get to obtain a value of type T.
 */
package app.util.reactive;

public interface ValueSupplier<T> {

    T get();

}
