package homescreen

import com.selrabex.jimbo2023.app.ui.home.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Moves server configs an older version kept elsewhere into the MMKV store. This version of the app has never
 * kept them anywhere else, so there is nothing to move.
 */
class LegacyMigrationCoroutine(
    private val activity: MainActivity,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {}
}
