/*
 * Groups a header text and story previews with offset and ordernum.
 */
package app.stories

import com.zennolix.android.model.stories.StoryPreview

data class HomeStories(
        val offset: Int,
        val ordernum: Int,
        val headerText: String,
        val stories: List<StoryPreview>,
)
