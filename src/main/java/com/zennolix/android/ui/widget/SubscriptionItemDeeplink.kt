/*
 * Describes the JSON of a subscription item deeplink: section, name, UTM fields, a header title
 * and params holding a stage, a subscription record id and a raw request. Each class is marked for
 * Moshi codegen, so Moshi has an adapter for the nested Meta, Params and Subscription types that
 * the parent adapter asks for.
 */
package com.zennolix.android.ui.widget

import app.webview.JsonText
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionItemDeeplink(
    val section: String,
    val meta: Meta,
    val name: String,
    val params: Params,
    val utmSource: String,
    val utmMedium: String,
    val utmTerm: String
) {

    @JsonClass(generateAdapter = true)
    data class Meta(
        val headerTitle: String
    )

    @JsonClass(generateAdapter = true)
    data class Params(
        val stage: String,
        val subscription: Subscription,
        val request: JsonText
    ) {

        @JsonClass(generateAdapter = true)
        data class Subscription(
            val recordId: String
        )
    }
}
