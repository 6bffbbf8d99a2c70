package com.selrabex.jimbo2023.app.v2ray.util

/**
 * The ids of the app's MMKV stores: MAIN holds the servers and SELECTED_SERVER, SETTING the preferences.
 */
object MmkvManager {
    const val ID_MAIN = "MAIN"
    const val ID_SETTING = "SETTING"
}
