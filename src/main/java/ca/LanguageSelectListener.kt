package ca

import android.content.DialogInterface
import com.selrabex.jimbo2023.app.App
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import settings.AppSettings.AdConfigKeys

/**
 * The language picker: stores English or Persian and rebuilds the screen in it.
 */
class LanguageSelectListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val language = if (which == 1) "fa" else "en"
        AdConfigKeys.LANGUAGE_LOCALE.setString(language)
        App.language = language
        // The language is picked
        AdConfigKeys.LANGUAGE_SELECTED.setBoolean(false)
        dialog.dismiss()
        activity.recreate()
    }
}
