package com.zennolix.android.ui.home

import app.geosearch.lifecycle.MviTracker
import app.mosaic.BlockHolder
import app.recycler.RecyclerContent
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.RecyclerAppearParams

/**
 * Binds MVI reporting to the [HomeScreen].
 *
 * This class tracks when the first frame is drawn and when the initial content
 * is fully displayed, and forwards these events to the [MviTracker] facade.
 *
 * @constructor Creates a new [HomeMviBinder].
 * @property mviFacade The facade used to report MVI events.
 * @property homeUi The [HomeScreen] instance being tracked.
 */
internal class HomeMviBinder(
    private val mviFacade: MviTracker,
    private val homeUi: HomeScreen,
) {
    // Flag indicating if the first frame reporting is still pending.
    private var pendingEnter = true

    // Flag indicating if the "fully drawn" event has already been triggered.
    private var shown = false

    /**
     * Analyzes the current content and query status to determine if the UI
     * has reached a state where it can be considered fully rendered.
     *
     * @param content The latest content snapshot.
     * @param queryStatus The current status of the primary content query.
     * @return `true` if content is loaded or an error state has been reached.
     */
    private fun isContentReady(
        content: RecyclerAppearParams,
        queryStatus: AsyncQueryPresenter.QueryStatus,
    ): Boolean {
        // Any error status counts as ready.
        if (queryStatus != AsyncQueryPresenter.QueryStatus.NONE) return true

        // Nothing is ready while the content is still empty.
        if (content.recyclerContent == RecyclerContent.empty) return false
        
        // Check if any of the rendered items are blocks (BlockHolders).
        return content.recyclerContent.items.any { it is BlockHolder }
    }

    /**
     * Resets the tracking flags.
     */
    fun reset() {
        // Reset re-arms both reports, so each one can fire once more after the next content
        // change.
        pendingEnter = true
        shown = false
    }

    /**
     * Triggers specific MVI reports based on changes in content and screen state.
     *
     * @param content The latest data snapshot.
     * @param queryStatus The current query execution status.
     */
    fun onContentChanged(
        content: RecyclerAppearParams,
        queryStatus: AsyncQueryPresenter.QueryStatus,
    ) {
        // Report the first frame once the screen is attached.
        if (pendingEnter && isStarted) {
            // Fires at most once between resets, on the first change seen while the screen is
            // attached.
            mviFacade.onFirstFrameDrawn(homeUi)
            pendingEnter = false
        }

        // Report the initial content as fully drawn.
        // Requires:
        // 1. [shown] is false (haven't fired yet).
        // 2. [isFocused] is true.
        // 3. [isContentReady] is true.
        if (!shown && isFocused && isContentReady(content, queryStatus)) {
            // The two reports are gated independently, so this one can fire in a call where the
            // first-frame report did not. Within a single call, the first-frame report is always
            // issued first.
            mviFacade.onFullyDrawn(homeUi)
            // Set after reporting, so later content changes never report fully drawn again until
            // reset.
            shown = true
        }
    }

    /** True if the home UI is started. */
    private val isFocused: Boolean
        get() = homeUi.isStarted()

    /** True if the home UI is attached. */
    private val isStarted: Boolean
        get() = homeUi.isAttached()
}
