package com.zennolix.android.model.api

import io.reactivex.Maybe
import io.reactivex.Single
import app.http.cache.CachePolicy
import com.zennolix.android.model.mosaic.MosaicPage
import experiments.interceptor.ExperimentsHeaderInterceptor
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface MosaicApi {

    /**
     * A null query value leaves its parameter out, while an empty string is still sent as an empty
     * parameter, such as next=. The two tags have different types, so both can sit on one request.
     */
    @GET("pages/{page}")
    fun getPage(
        @Path("page") pageSlug: String,
        @Query("experiment_id") experimentId: String?,
        @Query("version_id") versionId: String?,
        @Query("next") next: String?,
        @Query("scrollToBlock") scrollToBlock: String?,
        @Tag cachePolicyTag: CachePolicy,
        @Tag excludeAbParamsTag: ExperimentsHeaderInterceptor.ExperimentsTag?
    ): Single<Response<MosaicPage>>

    @GET("blocks")
    fun getBlocks(@Query("id") ids: Iterable<String>): Maybe<ResponseBody>
}
