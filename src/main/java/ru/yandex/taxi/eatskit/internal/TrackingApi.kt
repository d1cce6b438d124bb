package ru.yandex.taxi.eatskit.internal

import app.order.KnownOrders
import app.order.OrdersResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The orders tracking endpoint, at the URL that the service configuration gives.
 */
interface TrackingApi {

    /**
     * The token goes in the Authorization header, together with the orders the client knows.
     */
    @POST
    fun orders(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body knownOrders: KnownOrders
    ): Call<OrdersResponse>

    /**
     * Without the authentication header the token goes as a cookie.
     */
    @POST
    fun orders(@Url url: String, @Header("Cookie") cookie: String): Call<OrdersResponse>
}
