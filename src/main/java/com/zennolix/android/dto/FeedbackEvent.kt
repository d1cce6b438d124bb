/*
 * Describes a feedback event by a slug and start and end event names with attribute lists, an
 * optional timeout and two flags.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FeedbackEvent(
    val slug: String,
    val eventStart: String,
    val eventStartAttributes: List<FeedbackEventAttribute> = emptyList(),
    val eventEnd: String,
    val eventEndAttributes: List<FeedbackEventAttribute> = emptyList(),
    val timeoutSeconds: Int? = null,
    val isNavigationEvent: Boolean = false,
    val isSingleCheck: Boolean = true
)
