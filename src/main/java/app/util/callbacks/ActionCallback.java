/*
 * Callback contract reporting only whether an action succeeded or failed, with no payload.
 */
package app.util.callbacks;

public interface ActionCallback {

    public void onSuccess();

    public void onFailure();

}
