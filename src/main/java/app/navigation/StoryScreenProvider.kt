/*
 * Supplies a story screen for a stories deeplink, whether one can open, and the current story,
 * each annotated as callable from any thread.
 */
package app.navigation

import androidx.annotation.AnyThread
import com.zennolix.android.dto.StoriesDeeplink
import com.zennolix.android.model.stories.Story
import com.zennolix.android.ui.common.base.ScreenController

interface StoryScreenProvider {

    @AnyThread
    fun createStoryScreen(deeplink: StoriesDeeplink?): ScreenController?

    @AnyThread
    fun canOpenStory(deeplink: StoriesDeeplink?): Boolean

    @get:AnyThread
    val currentStory: Story?
}
