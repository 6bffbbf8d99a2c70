/*
 * Supplies an activity's view-model store as a no-argument function, reading it from the activity
 * at each call.
 */
package com.selrabex.jimbo2023.app.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
