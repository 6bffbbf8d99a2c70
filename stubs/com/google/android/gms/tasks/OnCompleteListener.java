// Stand-in for Play Services Tasks (not served from Maven Central): plain behaviour for this app's callers.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
