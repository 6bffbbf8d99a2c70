package listeners

import android.app.Dialog
import android.view.View
import com.selrabex.jimbo2023.app.ui.splash.SplashActivity
import settings.AppSettings.AdConfigKeys

/**
 * The forced-update dialog's Update button: opens the store page and closes the splash.
 */
class DialogButtonListener(private val dialog: Dialog, private val activity: SplashActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        val link = AdConfigKeys.GOOGLE_PLAY_LINK.getString()
        activity.openLink(if (link.isNullOrEmpty()) "https://play.google.com/store/apps/details?id=com.alexvpn.soran" else link)
        activity.finish()
    }
}
