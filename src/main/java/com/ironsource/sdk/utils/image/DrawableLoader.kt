/*
 * Turns a string into a Drawable wrapped in a Result. HTTPS URLs are streamed through the injected
 * connection factory, and any other string is treated as a local file path.
 */
package com.ironsource.sdk.utils.image

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import connection.DefaultConnectionFactory
import java.io.File

internal class DrawableLoader(
    private val connectionFactory: ConnectionFactory = DefaultConnectionFactory.instance
) : DrawableSource {

    override fun load(url: String): Result<Drawable> = try {
        Result.success(
            if (URLUtil.isHttpsUrl(url)) {
                // use closes the stream even when decoding fails. The part of the URL after its
                // last slash is passed as the drawable's source name.
                connectionFactory.openStream(url).use { inputStream ->
                    Drawable.createFromStream(inputStream, File(url).name)
                } ?: throw Exception("failed to create a drawable")
            } else {
                // Plain HTTP URLs also land here and are checked as file paths, so they fail with
                // "file does not exists".
                val file = File(url)
                if (file.exists()) {
                    Drawable.createFromPath(file.path)
                        ?: throw Exception("failed to create a drawable")
                } else {
                    throw Exception("file does not exists")
                }
            }
        )
    } catch (e: Exception) {
        // Exceptions from the factory, from decoding and from the checks above all end here, so
        // callers see failures as a Result instead of a thrown Exception.
        Result.failure(e)
    }
}
