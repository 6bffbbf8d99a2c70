/*
 * Returns, on every call, the MMKV instance with ID "MAIN" in multi-process mode.
 */
package com.selrabex.jimbo2023.app.ui.home

import com.tencent.mmkv.MMKV

// Lambda classes for mmkv
object MainMmkvSupplier : Function0<MMKV?> {
    override fun invoke(): MMKV? {
        return MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    }
}
