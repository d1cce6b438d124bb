/*
 * Supplies the onboarding story from a bundled JSON asset and never opens a story from a deep
 * link.
 */
package app.navigation

import app.stories.StoryLoader
import com.zennolix.android.dto.StoriesDeeplink
import com.zennolix.android.model.stories.Story
import com.zennolix.android.ui.common.base.ScreenController

class OnboardingStoriesSource(
    private val getStoryFromAssetsDelegate: StoryLoader
) : StoryScreenProvider {

    /**
     * The asset is loaded again on every read; nothing is cached.
     */
    override val currentStory: Story?
        get() = getStoryFromAssetsDelegate.loadStory("onboarding_story.json")

    override fun canOpenStory(deeplink: StoriesDeeplink?): Boolean {
        return false
    }

    override fun createStoryScreen(deeplink: StoriesDeeplink?): ScreenController? {
        return null
    }
}
