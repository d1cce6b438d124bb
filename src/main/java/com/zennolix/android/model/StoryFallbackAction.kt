package com.zennolix.android.model

import com.zennolix.android.model.stories.Story

data class StoryFallbackAction(
    val fallbackStory: Story? = null,
    val updateModCount: Int = 0
) {
    /**
     * The bumped count makes the copy unequal even when the story is unchanged.
     */
    fun withStory(fallbackStory: Story?): StoryFallbackAction {
        return copy(
            fallbackStory = fallbackStory,
            updateModCount = updateModCount + 1
        )
    }
}
