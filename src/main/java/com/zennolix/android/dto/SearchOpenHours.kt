package com.zennolix.android.dto

import app.auth.JsonClassMarker
import com.zennolix.android.model.entity.Shop
import com.squareup.moshi.JsonClass

/**
 * Both lists default to empty, so absent keys never produce null.
 */
@JsonClassMarker
@JsonClass(generateAdapter = true)
data class SearchOpenHours(
    val weekdays: List<Int> = emptyList(),
    val intervals: List<Shop.OpenHours.Interval> = emptyList()
)
