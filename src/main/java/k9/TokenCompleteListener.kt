/*
 * Handles the end of the FCM token task. A successful task with a non-null token launches
 * sendFcmTokenToServer, while a failure or a null token only logs the task's exception.
 */
package k9

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import homescreen.sendFcmTokenToServer
import kotlinx.coroutines.launch

/**
 * Sends the device's FCM token to the backend once the token task is done.
 */
class TokenCompleteListener(private val activity: MainActivity, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        val token = if (task.isSuccessful) task.result else null
        if (task.isSuccessful && token != null) {
            // The launch is tied to the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch { activity.sendFcmTokenToServer(task, token) }
        } else {
            android.util.Log.e(activity.logTag, "initFireBase: no FCM token: ${task.exception}")
        }
    }
}
