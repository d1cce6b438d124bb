/*
 * Fetches search history for a mode, and search placeholders.
 */
package com.zennolix.android.model.api

import io.reactivex.Single
import com.zennolix.android.dto.HistorySuggest
import com.zennolix.android.dto.PlaceholdersSuggest
import retrofit2.http.GET
import retrofit2.http.Query

interface SuggestApi {

    /**
     * The leading slash makes these paths resolve from the host root, which drops any path in the
     * base URL.
     */
    @GET("/history")
    fun getHistory(@Query("mode") mode: String): Single<HistorySuggest>

    @GET("/placeholders")
    fun getPlaceholders(): Single<PlaceholdersSuggest>
}
