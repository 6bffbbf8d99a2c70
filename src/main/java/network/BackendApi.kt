/*
 * Declares the backend's endpoints for Retrofit as suspend functions. The two POSTs send a map as
 * a JSON body, the settings GET is parsed by Gson into SettingsConfig, and the server and
 * smart-profile lists arrive as raw strings.
 */
package network

import com.google.gson.JsonObject
import config.SettingsConfig
import defaults.DefaultValues
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import settings.AppSettings.AdConfigKeys

/**
 * The app's backend. The two lists come as encrypted text (see security.ServerUtils.decrypt).
 */
interface BackendApi {

    @POST("api/advertise-info")
    suspend fun sendAdvertiseInfo(@Body body: Map<String, String>): Response<JsonObject>

    @GET("api/settings")
    suspend fun getSettingsConfig(): SettingsConfig

    @GET("api/smart-profiles")
    suspend fun getSmartProfiles(): String

    @GET("api/servers")
    suspend fun getServers(): String

    @POST("api/token")
    suspend fun sendToken(@Body body: Map<String, String>): ResponseBody

    /**
     * Scalars is added before Gson, so String results are read as plain text while Gson handles
     * JSON bodies. A null stored base URL falls back to DefaultValues.API_BASE_URL.
     */
    companion object {
        // The base URL is a setting, so it can point at any host
        fun create(): BackendApi = Retrofit.Builder()
            .baseUrl(AdConfigKeys.API_BASE_URL.getString() ?: DefaultValues.API_BASE_URL)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BackendApi::class.java)
    }
}
