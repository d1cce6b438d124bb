/*
 * Fetches the user's payment options for a service and location from a Retrofit API and returns
 * the decoded body as a Single. The Retrofit client is built once per repository in the
 * constructor. Each call checks for an OAuth token, sends the request, traces it, logs a summary
 * only when logging is enabled and turns a missing body into an HttpException.
 */
package app.eats

import io.reactivex.Single
import android.util.Log
import app.payment.ServiceType
import app.util.CrashLogger
import com.zennolix.android.dto.eats.EatsPaymentOptions
import com.zennolix.android.model.api.eats.EatsPaymentsApi
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.model.traceSingle
import com.squareup.moshi.Moshi
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import geo.Coordinates
import retrofit2.converter.moshi.MoshiConverterFactory
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class EatsPaymentOptionsRepository(
    moshi: Moshi,
    httpClient: OkHttpClient,
    environment: EatsEnvironment,
    private val userAgentProvider: UserAgentProvider
) : PaymentOptionsProvider {

    /**
     * Built once from the environment's base URL, so every request from this repository goes to
     * the same host through the injected OkHttp client.
     */
    private val paymentsApi = Retrofit.Builder()
        .baseUrl(environment.baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()
        .create(EatsPaymentsApi::class.java)

    override fun getPaymentOptions(service: ServiceType, identity: Identity2, location: Coordinates): Single<EatsPaymentOptions> {
        // A missing token fails at once with NotAuthorizedException and sends no request.
        val oauthToken = identity.oauthToken ?: return Single.error(NotAuthorizedException())
        return paymentsApi.listPaymentMethods(
            service.name.lowercase(),
            identity.userId,
            userAgentProvider.userAgent,
            "Bearer $oauthToken",
            location
        ).traceSingle("[eats] listPaymentMethods").map(::extractPaymentOptions)
    }

    private fun extractPaymentOptions(response: Response<EatsPaymentOptions>): EatsPaymentOptions {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "[eats] listPaymentMethods response.code=${response.code()} paymentMethods=[${response.body()?.paymentMethods?.joinToString { "(${it.name} id=${it.id} available=${it.isUsable})" }}]"
            Log.d("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
        }
        // Retrofit gives a null body for a non-2xx response, so a 401 reply ends here as an
        // HttpException carrying that code rather than as an empty result.
        return response.body() ?: throw HttpException(response)
    }

}
