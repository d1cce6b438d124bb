package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UserSegmentsDto(
    val segments: List<UserSegmentDto>
)
