/*
 * Exposes an activity's default view-model factory as a Function0, asking the activity for it each
 * time it is invoked instead of keeping a copy.
 */
package com.selrabex.jimbo2023.app.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Lambda classes for factories etc.
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
