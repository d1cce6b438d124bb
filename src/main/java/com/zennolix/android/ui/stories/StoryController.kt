/*
 * Screen controller for the stories page whose settings are properties delegated to state
 * delegates built on bundleProvider, each with the default value given beside it. buildUi creates
 * a StoriesPage bound to this controller, and createTransition picks a shared element transition
 * or the superclass default depending on the top entry and on storyIds.
 */
package com.zennolix.android.ui.stories

import android.os.Bundle
import android.view.LayoutInflater
import com.zennolix.android.model.stories.Story
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.ParcelableProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringListStateDelegate
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.home.HomeScreen
import navigation.Router
import navigation.StackEntry
import com.bluelinelabs.conductor.ControllerChangeHandler as NavigationResult
import app.transition.SharedElementTransition

class StoryController(bundle: Bundle = Bundle()) : ScreenController(bundle = bundle) {

    override val uiClass = StoriesPage::class.java

    /**
     * Each delegate takes bundleProvider and a default value; fallbackStory has no default and
     * stays null until set.
     */
    var selectedStoryUuid by StringStateDelegate(bundleProvider, "")
    var isNeedSelectStory by BooleanStateDelegate(bundleProvider, true)
    var storyIds by StringListStateDelegate(bundleProvider, emptyList())
    var gradientStart by StringStateDelegate(bundleProvider, "")
    var gradientEnd by StringStateDelegate(bundleProvider, "")
    var spinnerColor by StringStateDelegate(bundleProvider, "")
    var disabledControls by BooleanStateDelegate(bundleProvider, false)
    var forTutorial by BooleanStateDelegate(bundleProvider, false)
    var fallbackStory: Story? by ParcelableProperty<Story>(bundleProvider)

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ) = StoriesPage(this, stackEntry, parentUi, inflater)

    // Opening stories from the home screen uses a shared element transition
    override fun createTransition(
        topController: ScreenController?,
        topEntry: StackEntry?,
        thisEntry: StackEntry
    ): NavigationResult? {
        // All three conditions must hold. A top entry named after HomeScreen with an empty
        // storyIds still gets the superclass transition, and so does a null top entry.
        val isComingFromHomeWithStories = topEntry != null
                && topEntry.screenName == Router.nameOf(HomeScreen::class.java)
                && storyIds.isNotEmpty()
        return if (isComingFromHomeWithStories) {
            SharedElementTransition()
        } else {
            // The superclass result may be null, which the nullable return type allows.
            super.createTransition(topController, topEntry, thisEntry)
        }
    }
}
