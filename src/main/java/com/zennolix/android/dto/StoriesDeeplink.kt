/*
 * Holds a story UUID list, gradient and spinner strings and a disabled-controls flag, each
 * defaulted when absent.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StoriesDeeplink(
    val storyUuids: List<String> = emptyList(),
    val gradientStart: String = "",
    val gradientEnd: String = "",
    val spinnerColor: String = "",
    val disabledControls: Boolean = false
)
