/*
 * Wraps an activity as a no-argument function returning its default view-model creation extras,
 * read fresh on every call.
 */
package com.selrabex.jimbo2023.app.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
