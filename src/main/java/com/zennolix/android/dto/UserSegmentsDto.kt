package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSegmentsDto(
    val segments: List<UserSegmentDto>
)
