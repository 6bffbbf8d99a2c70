// Stand-in for the IronSource SDK (not served from Maven Central): the default way to open a URL (java.net).
package connection

import com.ironsource.sdk.utils.image.ConnectionFactory
import java.io.InputStream
import java.net.URL

object DefaultConnectionFactory {
    val instance: ConnectionFactory = object : ConnectionFactory {
        override fun openStream(url: String): InputStream = URL(url).openStream()
    }
}
