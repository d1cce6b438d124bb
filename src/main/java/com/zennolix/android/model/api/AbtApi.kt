package com.zennolix.android.model.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AbtApi {

    /**
     * The id goes out as the test-id query parameter (left out when null), and the raw body comes back unparsed.
     */
    @GET("abt")
    fun getAB(@Query("test-id") testId: String?): Single<Response<ResponseBody>>
}
