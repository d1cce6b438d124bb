/*
 * Declares a Retrofit POST that sends the caller's coordinates as the JSON body and returns the
 * payment methods for a service as an RxJava Single of the raw Response.
 */
package com.zennolix.android.model.api.eats

import io.reactivex.Single
import com.zennolix.android.dto.eats.EatsPaymentOptions
import geo.Coordinates
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Response

interface EatsPaymentsApi {
    @Headers("Accept: application/json")
    @POST("4.0/payments/v1/list-payment-methods")
    fun listPaymentMethods(@Query("service") service: String,
                           @Header("X-YaTaxi-UserId") userId: String,
                           @Header("User-Agent") userAgent: String,
                           @Header("Authorization") authorization: String,
                           @Body location: Coordinates): Single<Response<EatsPaymentOptions>>
}
