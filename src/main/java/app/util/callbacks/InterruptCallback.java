/*
 * Callback contract that hands a caught InterruptedException to the party waiting on interruptible
 * work.
 */
package app.util.callbacks;

public interface InterruptCallback {

    void onInterrupted(InterruptedException e);

}
