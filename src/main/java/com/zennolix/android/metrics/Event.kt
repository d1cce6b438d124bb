/*
 * Metric event record with a date, name and JSON payload, serialized through Moshi.
 */
package com.zennolix.android.metrics

import app.webview.JsonText
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val date: String,
    val name: String,
    val payload: JsonText
)
