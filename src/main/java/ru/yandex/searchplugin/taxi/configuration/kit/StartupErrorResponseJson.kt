/*
 * Models a JSON error body as nested data classes that Moshi maps by the @Json keys: a nullable
 * code, a required message, and optional details holding a support page URL and a support phone.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartupErrorResponseJson(
    @Json(name = "code")
    val code: String?,
    @Json(name = "message")
    val message: String,
    @Json(name = "details")
    val details: DetailsResponseJson? = null
) {
    @JsonClass(generateAdapter = true)
    data class DetailsResponseJson(
        @Json(name = "support_info")
        val supportInfo: SupportInfoResponseJson?
    )

    /**
     * Both fields default to null, so either key may be absent from the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class SupportInfoResponseJson(
        @Json(name = "support_page")
        val supportPage: SupportPageResponseJson? = null,
        @Json(name = "support_phone")
        val supportPhone: String? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class SupportPageResponseJson(
            @Json(name = "url")
            val url: String
        )
    }
}
