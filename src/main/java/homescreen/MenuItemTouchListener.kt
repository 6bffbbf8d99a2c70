/*
 * Watches touches on the drawer list without consuming them. When the gesture detector reports a
 * single tap-up, the row under the touch point is passed to the listener with its adapter
 * position.
 */
package homescreen

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a single tap on a drawer row into a click of that row; other touches go on.
 */
class MenuItemTouchListener(context: Context, private val listener: ItemClickListener) : RecyclerView.OnItemTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && detector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child))
        }
        // Returning false means it never intercepts, so the RecyclerView still scrolls and rows
        // keep their own touch handling.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
