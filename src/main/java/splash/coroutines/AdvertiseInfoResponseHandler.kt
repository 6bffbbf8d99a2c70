/*
 * Handles the server's reply to the advertise-info request on the splash screen and picks the next
 * step. A 200 or 201 reply first records the server's user-region flag. It then shows a blocking
 * update dialog, starts the smart-settings fetch through RunSmartCoroutine, or turns smart ads off
 * and opens the main screen. Any other status only shows a toast. The stored IS_IRANIAN_USER key
 * written here is read by the smart branch below and later by SmartInfoResponseHandler.
 */
package splash.coroutines

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.alexvpn.soran.R
import com.selrabex.jimbo2023.app.ui.cv.TextViewExtraBold
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import app.binding.DialogBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import listeners.DialogButtonListener
import network.HttpResponseWrapper
import settings.AppSettings
import utils.AppUtils

object AdvertiseInfoResponseHandler {

    suspend fun run(activity: SplashActivity, response: HttpResponseWrapper) {
        Log.e("sendAdvertiseInfo", "Response : $response")
        when (response.statusCode()) {
            200, 201 -> {
                // A null flag skips this block, so both stored region keys keep their earlier
                // values.
                if (response.isIranianUser() != null) {
                    val iranianUser = response.isIranianUser()!!
                    AppSettings.AdConfigKeys.IS_IRANIAN_USER_BY_SERVER.setBoolean(
                        iranianUser
                    )

                    val isIranianTimeZone = AppUtils.getTimeZoneId() == "Asia/Tehran"
                    // IS_IRANIAN_USER ends true only when the server says so and the device time
                    // zone id is "Asia/Tehran"; if either is false, false is stored.
                    if (isIranianTimeZone && AppSettings.AdConfigKeys.IS_IRANIAN_USER_BY_SERVER.getBoolean()) {
                        AppSettings.AdConfigKeys.IS_IRANIAN_USER.setBoolean(true)
                    } else {
                        AppSettings.AdConfigKeys.IS_IRANIAN_USER.setBoolean(false)
                    }
                }
                // The dialog takes precedence over the smart path. A null showDialog counts as
                // false, and so does a null isSmartEnabled below.
                if (response.showDialog() == true) {
                    val dialog = Dialog(activity).apply {
                        window?.setDimAmount(0.4f)
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    val dialogBinding: DialogBinding = DialogBinding
                        .inflateUpdate(dialog.layoutInflater)
                    dialog.apply {
                        // With both buttons hidden and cancelling off, the dialog can only be
                        // acted on through detailView's listener.
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        dialogBinding.cancelButton.visibility = View.GONE
                        dialogBinding.confirmButton.visibility = View.GONE
                        dialogBinding.detailView.setOnClickListener(
                            DialogButtonListener(dialog, activity, 5)
                        )
                    }

                    val ratio = 0.9 // 90%
                    // For example, a 1080 px wide screen gives a 972 px content width.
                    val widthPx = (activity.resources.displayMetrics.widthPixels * ratio).toInt()
                    dialog.setContentView(dialogBinding.rootLayout)
                    // Assigning through the layoutParams setter makes the view lay out again with
                    // the new width.
                    dialogBinding.contentLayout.layoutParams =
                        dialogBinding.contentLayout.layoutParams.apply {
                            width = widthPx
                        }
                    dialog.setCancelable(false)
                    dialog.show()

                    val progressBar = activity.binding!!.cgdprConsent as ProgressBar
                    progressBar.visibility = View.GONE
                } else if (response.isSmartEnabled() == true &&
                    AppSettings.AdConfigKeys.IS_IRANIAN_USER.getBoolean()
                ) {
                    (activity.binding!!.ageConsent as TextViewExtraBold).text = "9%"
                    // This runs as its own coroutine, so the handler returns at once and the
                    // caller's timeout does not cover the smart fetch.
                    activity.lifecycleScope.launch {
                        RunSmartCoroutine.run(activity)
                    }
                } else {
                    AppSettings.AdConfigKeys.SMART_ACTIVE.setBoolean(false)
                    activity.navigateToMain()
                }
            }

            else -> {
                // This path opens no other screen.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_unable_to_connect_to_server),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
