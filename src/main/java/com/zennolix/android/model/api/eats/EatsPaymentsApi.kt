package com.zennolix.android.model.api.eats

import ak.u_2
import com.zennolix.android.dto.eats.EatsPaymentOptions
import geo.Coordinates
import http.Body
import http.Header
import http.Headers
import http.POST
import http.Query
import retrofit2.Response

/**
 * The coordinates go as the JSON request body; service is a query parameter, and user id, agent
 * and authorization are headers.
 */
interface EatsPaymentsApi {
    @Headers("Accept: application/json")
    @POST("4.0/payments/v1/list-payment-methods")
    fun listPaymentMethods(@Query("service") service: String,
                           @Header("X-YaTaxi-UserId") userId: String,
                           @Header("User-Agent") userAgent: String,
                           @Header("Authorization") authorization: String,
                           @Body location: Coordinates): u_2<Response<EatsPaymentOptions>>
}
