/*
 * Describes which stories to load; by default all of them, with no ids.
 */
package com.zennolix.android.model

data class StoryQuery(
    val updateModCount: Int = 0,
    val storyIds: List<String> = emptyList(),
    val isAllStories: Boolean = true,
    val storyFallbackAction: StoryFallbackAction = StoryFallbackAction()
)
