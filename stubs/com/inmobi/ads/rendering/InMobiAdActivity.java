// Stand-in for the InMobi SDK (not served from Maven Central): the ad activity and the touch handlers of its controls.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity an ad is shown in. Its four controls (close, reload, back, forward) each consume their touches and act
 * when the finger is lifted: close finishes the activity; every action is recorded in {@link #actions}.
 */
public class InMobiAdActivity extends Activity {

  /** The control actions taken, in order: "close", "reload", "back", "forward". */
  public final List<String> actions = new CopyOnWriteArrayList<>();

  /** The close control. */
  public static boolean a(InMobiAdActivity activity, View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      activity.actions.add("close");
      activity.finish();
    }
    return true;
  }

  /** The reload control. */
  public static boolean b(InMobiAdActivity activity, View view, MotionEvent event) {
    return act(activity, event, "reload");
  }

  /** The back control. */
  public static boolean c(InMobiAdActivity activity, View view, MotionEvent event) {
    return act(activity, event, "back");
  }

  /** The forward control. */
  public static boolean d(InMobiAdActivity activity, View view, MotionEvent event) {
    return act(activity, event, "forward");
  }

  private static boolean act(InMobiAdActivity activity, MotionEvent event, String action) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      activity.actions.add(action);
    }
    return true;
  }
}
