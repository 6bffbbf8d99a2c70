/*
 * Keeps every setting as one SharedPreferences entry whose key is the name of an AdConfigKeys
 * constant. Each constant reads and writes its own entry through typed getters and setters. The
 * shared sharedPreferences must be assigned before any constant is used. The static helpers below
 * each wrap one key: the splash's smart interstitials, the launch count, the ads switch and the
 * smart flag.
 */
package settings

import android.content.SharedPreferences

/**
 * The app's one settings store: typed values in a SharedPreferences file, one entry per key name.
 */
object AppSettings {

    /**
     * Lateinit: reading or writing any key before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var sharedPreferences: SharedPreferences

    /**
     * The constant's name is the stored key, so renaming or recasing a constant, smartAdsScenario
     * included, leaves its old value stored but unread.
     */
    enum class AdConfigKeys {
        UNIQUE_DEVICE_ID, LANGUAGE_LOCALE, LANGUAGE_SELECTED, IS_IRANIAN_USER_BY_SERVER, IS_IRANIAN_USER,
        CONNECTION_STATUS, CONNECTION_TIMER, USER_CONNECTION_LIMIT, SHOW_ADMOB_ADS, LOAD_ADS_BY_VPN,
        APP_OPEN_AD_UNIT, APP_OPEN_ACTIVE, APP_OPEN_IN_IRAN, IS_FIRST_TIME_LAUNCH, APP_LAUNCH_COUNT,
        SMART_ACTIVE, smartAdsScenario, INT_SMART_CON_ACTIVE, INT_SMART_DISCONNECT_ACTIVE,
        INTERSTITIAL_SMART_CONNECT_AD_UNIT, INTERSTITIAL_SMART_DISCONNECT_AD_UNIT, INT_SMART_CON_INTERVAL,
        INT_SMART_DISCONNECT_INTERVAL, IS_CONNECTING_ACTIVITY_NOT_SEEN, INT_CON_ACTIVE, INTERSTITIAL_CONNECT_AD_UNIT,
        REW_INT_CON_ACTIVE, REWARD_INTERSTITIAL_CONNECT_AD_UNIT, INT_DIS_ACTIVE, INTERSTITIAL_DISCONNECT_AD_UNIT,
        REW_INT_DIS_ACTIVE, REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT, BANNER_NATIVE_ACTIVE_1, BANNER_NATIVE_ACTIVE_2,
        BANNER_NATIVE_ACTIVE_3, BANNER_NATIVE_AD_UNIT_1, BANNER_NATIVE_AD_UNIT_2, BANNER_NATIVE_AD_UNIT_3,
        BANNER_NATIVE1_IN_IRAN, BANNER_NATIVE2_IN_IRAN, BANNER_NATIVE3_IN_IRAN, CONNECT_DELAY, DIS_CONNECT_DELAY,
        IS_GDPR_ACTIVE, SHOW_PERSONAL_ADS, PERSONAL_ADS_BANNER, PERSONAL_ADS_LINK, POLICY_LINK, ABOUT_LINK,
        GOOGLE_PLAY_LINK, INSTAGRAM_LINK, YOUTUBE_LINK, TELEGRAM_LINK, UPDATE_TEXT, ENGLISH_UPDATE_TEXT,
        SHOWED_APP_VERSION_UPDATE, LAST_UPDATE_TIME, SELECTED_LOCATION, SELECTED_LOCATION_SERVER_INDEX,
        SAVED_SETTINGS_CONFIG, API_BASE_URL;

        /**
         * True once a value of any type is stored under the name, even when that value equals the
         * getter's default.
         */
        fun isSet(): Boolean = sharedPreferences.contains(name)

        /**
         * Getters fall back to a fixed default when the key is absent: null, false, 0, 0f or 0L. A
         * value stored with another type makes SharedPreferences throw ClassCastException.
         */
        fun getString(): String? = sharedPreferences.getString(name, null)
        /**
         * Setters use apply(), so the in-memory value changes at once and the disk write follows
         * later. A null string removes the key, and isSet() then returns false.
         */
        fun setString(value: String?) = sharedPreferences.edit().putString(name, value).apply()

        fun getBoolean(): Boolean = sharedPreferences.getBoolean(name, false)
        fun setBoolean(value: Boolean) = sharedPreferences.edit().putBoolean(name, value).apply()

        fun getInt(): Int = sharedPreferences.getInt(name, 0)
        fun setInt(value: Int) = sharedPreferences.edit().putInt(name, value).apply()

        fun getFloat(): Float = sharedPreferences.getFloat(name, 0f)
        fun setFloat(value: Float) = sharedPreferences.edit().putFloat(name, value).apply()

        fun getLong(): Long = sharedPreferences.getLong(name, 0L)
        fun setLong(value: Long) = sharedPreferences.edit().putLong(name, value).apply()
    }

    // The smart-connect interstitial settings of the splash
    @JvmStatic fun isInterstitialEnabled() = AdConfigKeys.INT_SMART_CON_ACTIVE.getBoolean()
    /**
     * Returns 0 while the interval has never been stored.
     */
    @JvmStatic fun getInterstitialMinCount() = AdConfigKeys.INT_SMART_CON_INTERVAL.getInt()
    @JvmStatic fun getInterstitialAdUnitId() = AdConfigKeys.INTERSTITIAL_SMART_CONNECT_AD_UNIT.getString()

    // The smart-disconnect interstitial settings of the splash
    @JvmStatic fun isSmartAdEnabled() = AdConfigKeys.INT_SMART_DISCONNECT_ACTIVE.getBoolean()
    @JvmStatic fun getSmartAdMinCount() = AdConfigKeys.INT_SMART_DISCONNECT_INTERVAL.getInt()
    @JvmStatic fun getSmartAdUnitId() = AdConfigKeys.INTERSTITIAL_SMART_DISCONNECT_AD_UNIT.getString()

    @JvmStatic fun getAdCounter() = AdConfigKeys.APP_LAUNCH_COUNT.getInt()
    /**
     * Ads are skipped while SHOW_ADMOB_ADS is false or has never been stored.
     */
    @JvmStatic fun shouldSkipAds() = !AdConfigKeys.SHOW_ADMOB_ADS.getBoolean()

    // Giving up smart mode: the launch count is kept, or it could never reach the limits
    @JvmStatic fun resetAdCounters() = AdConfigKeys.SMART_ACTIVE.setBoolean(false)
    @JvmStatic fun clearSmartState() = AdConfigKeys.SMART_ACTIVE.setBoolean(false)
}
