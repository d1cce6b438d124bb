/*
 * Story data in which every property has a default, so a JSON object missing any keys still
 * decodes.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StoryDto(
  val uuid: String = "",
  val slug: String = "",
  val previewUrl: String = "",
  val gradientStart: String = "",
  val gradientEnd: String = "",
  val storyView: List<String> = emptyList(),
  val previewView: List<String> = emptyList(),
  val slides: List<SlideDto> = emptyList()
)
