/*
 * Describes scanner strategies as nested JSON-mapped classes in which every property has a
 * default. A missing name therefore becomes an empty string, empty list or map, null, or false.
 * Each nested class has its own generated-adapter annotation.
 */
package com.zennolix.android.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScannerConfig(val strategies: List<Strategy> = emptyList()) {

    @JsonClass(generateAdapter = true)
    class Strategy(
        val slug: String = "",
        val sight: String = "",
        val title: String = "",
        val iconUrl: String = "",
        val actionText: String = "",
        val help: Help? = null,
        val hints: Hints? = null,
        val button: Button? = null,
        val handling: List<Handler> = emptyList(),
        val manualInput: ManualInput? = null,
        val fallbackHandling: Handler? = null,
        val invisible: Boolean = false
    ) {

        @JsonClass(generateAdapter = true)
        class Handler(
            val slug: String = "",
            val regexp: String = "",
            val handler: String = "",
            val barcodeType: String = "",
            val params: Map<String, Any> = emptyMap()
        )

        @JsonClass(generateAdapter = true)
        class Help(
            val title: String = "",
            val text: String = ""
        )

        /**
         * Maps the JSON names short and long onto shortText and longText.
         */
        @JsonClass(generateAdapter = true)
        class Hints(
            @Json(name = "short") val shortText: String = "",
            @Json(name = "long") val longText: String = ""
        )

        @JsonClass(generateAdapter = true)
        class Button(
            val title: String = "",
            val deeplink: String = ""
        )

        @JsonClass(generateAdapter = true)
        class ManualInput(
            val text: String = "",
            val deeplink: String = ""
        )

    }
}
