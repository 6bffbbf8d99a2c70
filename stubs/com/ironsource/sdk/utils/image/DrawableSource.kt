// Stand-in for the IronSource SDK (not served from Maven Central): loads a drawable from a URL or file path.
package com.ironsource.sdk.utils.image

import android.graphics.drawable.Drawable

interface DrawableSource {
    fun load(url: String): Result<Drawable>
}
