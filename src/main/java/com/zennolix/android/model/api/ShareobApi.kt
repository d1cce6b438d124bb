/*
 * Retrofit calls that create a share from a ShareobDataDto, returning a ShareobUrlDto, and that
 * fetch a share's data by id.
 */
package com.zennolix.android.model.api

import io.reactivex.Single
import com.zennolix.android.dto.ShareobDataDto
import com.zennolix.android.dto.ShareobUrlDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ShareobApi {

    @POST("shares")
    @Headers("Content-Type: application/vnd+eddl.share-shoppingList+json")
    fun createShare(@Body shareItems: ShareobDataDto): Single<ShareobUrlDto>

    @GET("shares/{shareId}")
    fun getShare(@Path("shareId") shareId: String): Single<ShareobDataDto>
}
