/*
 * Holds one search segment for Moshi's generated adapter; because every property has a default,
 * the JSON may omit any key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSegment(
    val id: String = "",
    val ageRating: Int = 0,
    val iconUrl: String = "",
    val isActive: Boolean = false,
    val level: Long = 0,
    val ordernum: Long = 0,
    val parentId: String = "",
    val slug: String = "",
    val title: String = ""
)
