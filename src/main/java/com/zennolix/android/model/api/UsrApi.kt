/*
 * Retrofit calls for the user account with protobuf credential bodies: profile fetch, auth,
 * migrate, merge, device registration and update, and logout.
 */
package com.zennolix.android.model.api

import io.reactivex.Single
import com.zennolix.protobuf.usr.v1.AuthCredentials
import com.zennolix.protobuf.usr.v1.DeviceCredentials
import com.zennolix.protobuf.usr.v1.UserInfo
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface UsrApi {

    @GET("me")
    fun getMe(): Single<Response<UserInfo>>

    /**
     * postAuth and logout return a plain Call, which runs only when the caller invokes execute or
     * enqueue. The Rx methods instead run on subscription.
     */
    @POST("auth")
    fun postAuth(@Body authCredentials: AuthCredentials): Call<ResponseBody>

    @POST("migrate")
    fun migrate(@Body authCredentials: AuthCredentials): Single<Response<ResponseBody>>

    @POST("merge")
    fun merge(@Body authCredentials: AuthCredentials): Single<Response<ResponseBody>>

    @POST("device")
    fun postDevice(@Body deviceCredentials: DeviceCredentials): Single<Response<ResponseBody>>

    @PATCH("device")
    fun patchDevice(@Body deviceCredentials: DeviceCredentials): Single<Response<ResponseBody>>

    @DELETE("logout")
    fun logout(): Call<ResponseBody>
}
