package analytics

import android.os.Bundle

/**
 * Builds the analytics parameters of the ad events.
 */
object AnalyticsBundles {

    /**
     * Two string pairs. If key2 equals key1, value2 replaces value1.
     */
    @JvmStatic
    fun bundleOf(key1: String, value1: String, key2: String, value2: String): Bundle = Bundle().apply {
        putString(key1, value1)
        putString(key2, value2)
    }

    // The third argument only names the value
    @JvmStatic
    fun concat(prefix: String, text: String, name: String): String = prefix + text
}
