/*
 * Suspend block that shows the ServerActivity dialog for its activity, ignoring scope.
 */
package com.selrabex.jimbo2023.app.ui.servers

import kotlinx.coroutines.CoroutineScope

class ShowDialogTaskB(private val activity: ServerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ServerActivity.showDialog(activity)
    }
}
