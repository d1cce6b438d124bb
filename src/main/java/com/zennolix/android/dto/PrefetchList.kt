/*
 * Models a Moshi-mapped list of shared headers plus requests, each request with a URL and its own
 * headers; defaults let absent JSON fields become empty strings, empty lists or true.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PrefetchList(
    val headers: List<Header> = emptyList(),
    val requests: List<Request> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    class Header(
        val name: String = "",
        val value: String?,
        val options: Options?
    ) {

        @JsonClass(generateAdapter = true)
        class Options(
            val omitIfBlank: Boolean = true
        )
    }

    @JsonClass(generateAdapter = true)
    class Request(
        val url: String = "",
        val headers: List<Header> = emptyList()
    )
}
