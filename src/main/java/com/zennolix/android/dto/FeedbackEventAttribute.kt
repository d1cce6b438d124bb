/*
 * A name and value pair used in FeedbackEvent's attribute lists.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FeedbackEventAttribute(
    val attributeName: String,
    val attributeValue: String
)
