package defaults

import android.content.Context
import settings.AppSettings.AdConfigKeys

/**
 * The settings' first values. Runs on every start, so it only fills keys that hold no value yet.
 */
object DefaultValues {

    const val API_BASE_URL = "https://api.soranvpn.example/"

    fun initialize(context: Context) {
        // true = disconnected
        if (!AdConfigKeys.CONNECTION_STATUS.isSet()) AdConfigKeys.CONNECTION_STATUS.setBoolean(true)
        if (!AdConfigKeys.IS_FIRST_TIME_LAUNCH.isSet()) AdConfigKeys.IS_FIRST_TIME_LAUNCH.setBoolean(true)
        // true = the language is still to be picked
        if (!AdConfigKeys.LANGUAGE_SELECTED.isSet()) AdConfigKeys.LANGUAGE_SELECTED.setBoolean(true)
        if (!AdConfigKeys.SMART_ACTIVE.isSet()) AdConfigKeys.SMART_ACTIVE.setBoolean(false)
        if (!AdConfigKeys.APP_LAUNCH_COUNT.isSet()) AdConfigKeys.APP_LAUNCH_COUNT.setInt(0)
        if (!AdConfigKeys.CONNECTION_TIMER.isSet()) AdConfigKeys.CONNECTION_TIMER.setInt(0)
        if (!AdConfigKeys.USER_CONNECTION_LIMIT.isSet()) AdConfigKeys.USER_CONNECTION_LIMIT.setInt(0)
        if (!AdConfigKeys.API_BASE_URL.isSet()) AdConfigKeys.API_BASE_URL.setString(API_BASE_URL)
    }
}
