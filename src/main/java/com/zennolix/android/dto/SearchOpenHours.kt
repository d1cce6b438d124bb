/*
 * A data class that Moshi generates an adapter for, pairing weekday numbers with open-hour
 * intervals; absent lists default to empty.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import com.zennolix.android.model.entity.Shop

@JsonClass(generateAdapter = true)
data class SearchOpenHours(
    val weekdays: List<Int> = emptyList(),
    val intervals: List<Shop.OpenHours.Interval> = emptyList()
)
