/*
 * Builds a Retrofit TrackingApi that converts JSON with a default Gson and routes every call
 * through a lazily obtained OkHttp client.
 */
package app.tracking2

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import converter.GsonConverterFactory
import ru.yandex.taxi.eatskit.internal.TrackingApi

object TrackingApiFactory {
    fun createTrackingApi(url: String, okHttpClientProvider: () -> OkHttpClient): TrackingApi {
        // клиент запрашивается у провайдера только при первом запросе
        val clientLazy = lazy { okHttpClientProvider() }
        // Retrofit rejects base URLs without a trailing slash, so one is added when missing.
        return Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .callFactory { newCall(clientLazy, it) }
            .build()
            .create(TrackingApi::class.java)
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still invoke the provider
     * once and share that client.
     */
    private fun unwrapClient(clientLazy: Lazy<OkHttpClient>): OkHttpClient {
        return clientLazy.value
    }

    private fun newCall(clientLazy: Lazy<OkHttpClient>, request: Request): Call =
        unwrapClient(clientLazy).newCall(request)
}
