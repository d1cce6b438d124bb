/*
 * Builds DevScreen instances for the navigation stack from a devScreen description stored through
 * setDevScreen. buildUi wraps that description in a new DevScreenPresenter on the main-thread
 * scheduler, so setDevScreen must be called first, or error throws IllegalStateException.
 */
package dev

import android.os.Bundle
import android.view.LayoutInflater
import app.dev.DevScreen as DevMenuScreen
import app.dev.DevScreenPresenter
import app.recycler.PresenterExecutors
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry
import com.bluelinelabs.conductor.ControllerChangeHandler as NavigationResult

class DevScreenController(bundle: Bundle = Bundle()) : ScreenController(bundle) {

    private var devScreen: DevMenuScreen? = null

    private fun createPresenter(parentUi: RootUi): DevScreenPresenter {
        return DevScreenPresenter(devScreen ?: error("devScreen must be not null"), PresenterExecutors.mainThreadScheduler)
    }

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, result: Any?): BaseScreen {
        val presenter = createPresenter(parentUi)
        return DevScreen(presenter, this, stackEntry, parentUi, inflater)
    }

    /**
     * Reports the view class it builds, DevScreen from this package, not the aliased DevMenuScreen
     * type.
     */
    override val uiClass
        get() = DevScreen::class.java

    fun setDevScreen(devScreen: DevMenuScreen?) {
        this.devScreen = devScreen
    }

    override fun createTransition(
        topController: ScreenController?,
        topEntry: StackEntry?,
        thisEntry: StackEntry
    ): NavigationResult? {
        // No change handler is given for any pair of entries.
        return null
    }
}
