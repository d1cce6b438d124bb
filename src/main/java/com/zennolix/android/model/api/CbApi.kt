/*
 * Retrofit calls that fetch campaigns and entities as protobuf messages and upload a check.
 */
package com.zennolix.android.model.api

import io.reactivex.Single
import com.zennolix.protobuf.cb.v2.Campaigns
import com.zennolix.protobuf.cb.v2.Check
import com.zennolix.protobuf.cb.v2.Entities
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CbApi {

    @GET("campaigns")
    fun getCampaigns(): Single<Campaigns>

    @GET("entities")
    fun getCbEntities(): Single<Entities>

    /**
     * The prebuilt RequestBody is sent as given. The Response wrapper exposes the status code, and
     * a null time leaves out the X-Requested-At header.
     */
    @POST("user/checks")
    fun postCheck(@Body qr: RequestBody, @Header("X-Requested-At") time: String?): Single<Response<Check>>
}
