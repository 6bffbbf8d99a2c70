/*
 * Push-style contract in which each subscriber is given a supplier that it calls to read the
 * current value.
 */
package app.util.reactive;

public interface Observable<T> {

    void subscribe(Subscriber<T> subscriber);

    interface Subscriber<T> {
        void provide(ValueSupplier<T> dataProvider);
    }

}
