package network

import com.google.gson.JsonObject

/**
 * The answer to "send advertise info": the HTTP status and the flags of its body (null when absent).
 */
class HttpResponseWrapper(private val statusCode: Int, private val body: JsonObject?) {

    fun statusCode(): Int = statusCode
    fun isIranianUser(): Boolean? = flag("isIranianUser")
    fun showDialog(): Boolean? = flag("showDialog")
    fun isSmartEnabled(): Boolean? = flag("isSmartEnabled")

    private fun flag(name: String): Boolean? = body?.get(name)?.takeUnless { it.isJsonNull }?.asBoolean

    override fun toString(): String = "HttpResponseWrapper(statusCode=$statusCode, body=$body)"
}
