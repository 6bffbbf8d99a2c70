package e8

import android.util.Log
import androidx.lifecycle.Observer
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Ready listeners that only log: the service's delay answers and the consent failures.
 */
object ResultCallbacks {

    val observerCallback = Observer<String> { Log.d("MainViewModel", "status: $it") }

    val formLoadFailure = UserMessagingPlatform.FormLoadFailureListener {
        Log.e("ResultCallbacks", "consent form load failed: ${it.message}")
    }

    val consentInfoFailure = ConsentInformation.UpdateFailureListener {
        Log.e("ResultCallbacks", "consent info update failed: ${it.message}")
    }
}
