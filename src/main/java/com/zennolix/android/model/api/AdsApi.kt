/*
 * Retrofit declarations for ad content: a promo for a screen, the in-app list, and one in-app
 * fetched by slug, all with RxJava return types. Retrofit leaves any null query value out of the
 * query string, including the three that describe the web view engine.
 */
package com.zennolix.android.model.api

import io.reactivex.Maybe
import io.reactivex.Single
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.Promo
import experiments.interceptor.ExperimentsHeaderInterceptor
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface AdsApi {

    @GET("get")
    fun getPromo(
        @Query("screen") screen: String?,
        @Query("webViewEngine") webViewEngine: String?,
        @Query("webViewEngineVersion") webViewEngineVersion: String?,
        @Query("webViewPackageName") webViewPackageName: String?
    ): Maybe<Promo>

    /**
     * The raw Response lets the caller read the status and body itself. requestId is typed
     * non-null, so the X-Request-Id header is sent on every call. When a SkipExperimentsTag is
     * given, Retrofit stores it on the OkHttp request for interceptors to read.
     */
    @GET("inapps")
    fun getInApps(
        @Query("screen") screen: String?,
        @Query("session_time") sessionTime: Long?,
        @Query("webViewEngine") webViewEngine: String?,
        @Query("webViewEngineVersion") webViewEngineVersion: String?,
        @Query("webViewPackageName") webViewPackageName: String?,
        @Query("autoAbt") autoAbt: Boolean?,
        @Header("X-Request-Id") requestId: String,
        @Tag excludeParametersTag: ExperimentsHeaderInterceptor.SkipExperimentsTag?
    ): Maybe<Response<ResponseBody>>

    @GET("inapps/{slug}")
    fun getInAppBySlug(@Path("slug") slug: String): Single<InAppDto>
}
