// Stand-in for the IronSource SDK (not served from Maven Central): opens the stream behind a URL.
package com.ironsource.sdk.utils.image

import java.io.InputStream

interface ConnectionFactory {
    fun openStream(url: String): InputStream
}
