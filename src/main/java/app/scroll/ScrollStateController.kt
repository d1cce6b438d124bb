/*
 * Tracks the navigation's collapsed state and publishes the space left in the container once the
 * insets are subtracted. Each new offset is derived from containerHeight, topInset and
 * bottomInset. Only changes are pushed to offsetSubject, except after reset, which forces the next
 * value out.
 */
package app.scroll

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import app.util.LastValueDelegate

class ScrollStateController {
    /**
     * A BehaviorSubject replays the latest offset to each new subscriber.
     */
    private val offsetSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    var scrollStateOneShotFlag: ScrollState? by LastValueDelegate(null)

    private var lastOffset: Int? = null
    private var topInset: Int = 0
    private var bottomInset: Int = 0
    private var containerHeight: Int = 0
    private var isCollapsed: Boolean = false
    /**
     * Set by setCollapsed and cleared by expand, so it tells an explicit collapse or expand apart
     * from the default expansion.
     */
    private var userSet = false

    fun getOffsetSubject(): Observable<Int> {
        return offsetSubject
    }

    fun setCollapsed(collapsed: Boolean) {
        scrollStateOneShotFlag = if (collapsed) ScrollState.COLLAPSED else ScrollState.EXPANDED
        isCollapsed = collapsed
        userSet = true
    }

    @Synchronized
    fun reset() {
        // Clearing lastOffset makes dispatchOffset emit even when the offset has not changed.
        lastOffset = null
        dispatchOffset()
    }

    fun expand() {
        scrollStateOneShotFlag = ScrollState.EXPANDED
        isCollapsed = false
        userSet = false
    }

    fun setInsets(topInset: Int, bottomInset: Int) {
        this.topInset = topInset
        this.bottomInset = bottomInset
        dispatchOffset()
    }

    fun setContainerHeight(containerHeight: Int) {
        // No dispatch happens here, so a new height is published only at the next setInsets or
        // reset.
        this.containerHeight = containerHeight
    }

    @Synchronized
    private fun dispatchOffset() {
        // Example: height 1000, top 80 and bottom 120 give 800. If the insets exceed the height,
        // the result is clamped to 0.
        val offset = (containerHeight - topInset - bottomInset).coerceAtLeast(0)
        if (lastOffset == null || (offset != lastOffset)) {
            lastOffset = offset
            offsetSubject.onNext(offset)
        }
    }

    fun isCollapsed(): Boolean = isCollapsed

    fun isUserSet(): Boolean = userSet

    /**
     * True while the page has locked scrolling (ui.lockScroll with fullScreen); dragging then
     * neither hides nor shows the navigation.
     */
    @Volatile
    var isDragLocked: Boolean = false
        private set

    fun setScrollLocked(locked: Boolean) {
        isDragLocked = locked
    }
}
