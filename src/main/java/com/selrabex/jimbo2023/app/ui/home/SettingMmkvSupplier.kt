/*
 * Returns on each call the multi-process MMKV instance with ID "SETTING", separate from the "MAIN"
 * one.
 */
package com.selrabex.jimbo2023.app.ui.home

import com.tencent.mmkv.MMKV

// Lambda classes for mmkv
object SettingMmkvSupplier : Function0<MMKV?> {
    override fun invoke(): MMKV? {
        return MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
    }
}
