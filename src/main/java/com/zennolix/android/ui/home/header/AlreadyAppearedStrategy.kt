/*
 * Strategy for showing the sticky ad at once: onAppeared is already complete, and each load shows
 * the container.
 */
package com.zennolix.android.ui.home.header

import io.reactivex.Completable

class AlreadyAppearedStrategy(private val stickyAdViewDelegate: StickyAdContainer) : AppearStrategy {

    private val appeared: Completable = Completable.complete()
    override val onAppeared: Completable?
        get() = appeared

    override fun onLoaded() {
        stickyAdViewDelegate.setStickyVisible(true)
    }

}
