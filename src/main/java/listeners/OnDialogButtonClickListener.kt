/*
 * Dismisses the dialog first, then opens the stored Google Play link in a view intent and finishes
 * the server list. A null or empty link is replaced by the fixed store page.
 */
package listeners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.selrabex.jimbo2023.app.ui.servers.ServerActivity
import settings.AppSettings.AdConfigKeys

/** The server list's update dialog button: opens the store page and closes the screen. */
class OnDialogButtonClickListener(private val dialog: Dialog, private val activity: ServerActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        val link = AdConfigKeys.GOOGLE_PLAY_LINK.getString()
        val url = if (link.isNullOrEmpty()) "https://play.google.com/store/apps/details?id=com.alexvpn.soran" else link
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        activity.finish()
    }
}
