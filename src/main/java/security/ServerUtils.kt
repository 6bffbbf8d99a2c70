package security

import android.content.Context
import android.util.Base64
import com.alexvpn.soran.R
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the backend flows off the main thread and decrypts the lists the backend sends.
 */
object ServerUtils {

    // The request runs on IO; the collector stays on the caller's dispatcher
    fun <T> prepareFlow(flow: Flow<T>): Flow<T> = flow.flowOn(Dispatchers.IO)

    suspend fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) = flow.collect { action(it) }

    // Base64 of IV (16 bytes) + AES/CBC/PKCS5 ciphertext, keyed by the app's backend key
    fun decrypt(text: String, context: Context): String {
        val bytes = Base64.decode(text, Base64.DEFAULT)
        val key = SecretKeySpec(context.getString(R.string.backend_key).toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }
}
