/*
 * Describes the single startup POST for Retrofit. A null header argument leaves that header out,
 * and the body goes through the request body converter that is registered.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface StartupApi {
    @POST("/4.0/startup")
    fun startupResponse(
        @Header("Authorization") auth: String?,
        @Header(TAXI_USER_ID_HEADER) userId: String?,
        @Header("Accept-Language") localeCode: String?,
        @Header("User-Agent") userAgent: String?,
        @Body startupBody: StartupRequestBody
    ): Call<StartupResponseJson>

    companion object {
        const val TAXI_USER_ID_HEADER = "X-YaTaxi-UserId"
    }
}
