/*
 * Holds one subscription widget entry; image and minPrice may be null, and every other property
 * must be present when read from JSON.
 */
package com.zennolix.android.ui.widget

import app.webview.JsonValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionWidgetItem(
    val recordId: String,
    val title: String,
    val image: String?,
    val minPrice: String?,
    val newDocs: Int,
    val totalDocs: Int,
    val maxDiscount: Int,
    val params: JsonValue
)
