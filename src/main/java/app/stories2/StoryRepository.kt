/*
 * Defines the storage contract for stories. It covers saving header positions with previews, and
 * saving stories with slides either by full replacement or by adding. It also covers reading the
 * main-screen section and stories in a requested order, and managing viewing progress.
 * getMainSection and loadStories declare IOException for Java callers.
 */
package app.stories2

import app.db2.StoryProgressEntity
import app.stories.HomeStories
import com.zennolix.android.dto.StoriesResponse
import com.zennolix.android.dto.StoryDto
import com.zennolix.android.model.stories.Story
import java.io.IOException

interface StoryRepository {

    fun saveHeaderStories(
        headerText: String,
        responsePosition: StoriesResponse.Position,
        responseStories: List<StoriesResponse.StoryPreview>
    )

    fun saveStoriesWithSlides(stories: List<StoryDto>)

    // replaces all stored stories and slides
    fun saveStories(stories: List<StoryDto>)

    @Throws(IOException::class)
    fun getMainSection(): HomeStories?

    @Throws(IOException::class)
    fun loadStories(ids: List<String>): List<Story>

    fun clearStoryProgress()

    fun clear()

    /**
     * Returns whether the progress row was stored.
     */
    fun saveProgress(storyProgress: StoryProgressEntity): Boolean

    fun deleteAllProgress()

    fun isEmpty(): Boolean
}
