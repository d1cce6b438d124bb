/*
 * Models a stories feed of header text, screen position and story previews. Every property has a
 * default, so partial JSON still yields a complete object through the generated adapters.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StoriesResponse(
    val headerText: String = "",
    val position: Position = Position(),
    val stories: List<StoryPreview> = listOf()
) {
    @JsonClass(generateAdapter = true)
    class Position(val offset: Int = 0, val ordernum: Int = 0, val screen: String = "")

    @JsonClass(generateAdapter = true)
    class StoryPreview(
        val uuid: String = "",
        val slug: String = "",
        val previewUrl: String = "",
        val gradientStart: String = "",
        val gradientEnd: String = "",
        var previewView: List<String> = listOf(),
        val storyView: List<String> = listOf(),
        val isWithBorder: Boolean = true
    ) {
        /**
         * Needs both a non-empty uuid and a non-empty previewUrl, so a preview built entirely from
         * defaults fails.
         */
        val isValid: Boolean get() = uuid.isNotEmpty() && previewUrl.isNotEmpty()
    }
}
