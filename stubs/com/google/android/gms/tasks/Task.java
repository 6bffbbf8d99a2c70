// Stand-in for Play Services Tasks (not served from Maven Central): plain behaviour for this app's callers.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task created already complete with its result (the only kind this app's callers get). */
public final class Task<T> {
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return null;
    }
}
