package actions

import android.view.View
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity

/** The server list's back arrow: does what the Back key does. */
class OnBackClickListener(private val activity: ServerActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
