/*
 * Lets one touch-listener class serve several targets. The constructor's int picks the branch, and
 * the Object is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException on the first touch. For a ConnectionController only a finger lift does
 * anything, and that branch never consumes the event.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

import java.util.Objects;

import connection.ConnectionController;

public final class ActivityTouchListener
    implements View.OnTouchListener
{

    public final int kind;
    public final Object target;

    public ActivityTouchListener(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    // Kinds 0-3 forward to InMobiAdActivity handlers; any other kind drives a ConnectionController.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(kind) {
            default:
                // A target of another type fails this cast. A null target passes the cast but is
                // then rejected by requireNonNull.
                ConnectionController connectioncontroller = (ConnectionController)target;
                Objects.requireNonNull(connectioncontroller);
                // Down, move and other actions pass through untouched. On release, pressed is
                // cleared only while the controller is active, while refresh and then resetTimer
                // run every time.
                if(motionevent.getAction() == MotionEvent.ACTION_UP) {
                    if(connectioncontroller.isActive())
                        connectioncontroller.pressed = false;
                    connectioncontroller.refresh();
                    connectioncontroller.resetTimer();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as click detection, still runs.
                return false;

            // The boolean from the InMobiAdActivity method is returned unchanged and decides
            // whether the event is consumed.
            case 0:
                return InMobiAdActivity.b((InMobiAdActivity)target, view, motionevent);

            case 1:
                return InMobiAdActivity.c((InMobiAdActivity)target, view, motionevent);

            case 2:
                return InMobiAdActivity.d((InMobiAdActivity)target, view, motionevent);

            case 3:
                return InMobiAdActivity.a((InMobiAdActivity)target, view, motionevent);
        }
    }
}
