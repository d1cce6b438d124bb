/*
 * Base for a screen view that keeps its own lifecycle flags: onStart sets a started flag that
 * onDetach clears, and onResume and onPause toggle the resumed flag that isResumed reports.
 * Toolbar access goes through the parent RootUi, and setPadding applies margins to the root view
 * rather than padding.
 */
package com.zennolix.android.ui.common.base

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import androidx.annotation.CallSuper
import app.di.UiComponents
import app.image.setMargins
import app.statusbar.StatusBarConfig
import navigation.StackEntry

abstract class BaseScreen(
    val parentUi: RootUi,
    val stackEntry: StackEntry,
    inflater: LayoutInflater
) : BaseScreenView(inflater) {

    abstract fun createStateController(): ScreenController

    val toolbar: UiComponents
        get() = parentUi.toolbar

    open fun isPresentable(): Boolean = true

    open val transitions: StatusBarConfig = StatusBarConfig.main

    open fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        rootView.setMargins(left, top, right, bottom)
    }

    /**
     * An override that skips super leaves isStarted returning false.
     */
    @CallSuper
    open fun onStart() {
        isStarted = true
    }

    open fun onResume() {
        resumed = true
    }

    open fun isResumed(): Boolean = resumed

    open fun onPause() {
        resumed = false
    }

    open fun onDestroy2() {

    }

    open fun onCreateMenu(menu: Menu, inflater: MenuInflater) {

    }

    open fun onPrepareMenu(menu: Menu) {

    }

    fun isStarted(): Boolean = isStarted

    internal open val swipeEnabled: Boolean = true

    private var isStarted = false

    private var resumed = false

    override fun onDetach() {
        super.onDetach()
        isStarted = false
    }
}
