/*
 * Tracks whether this WebView is scrolled away from the top and publishes that as a
 * ContentScrollState. Subscribers get the current state on subscribing, and later only changes.
 */
package app.webview3

import android.content.Context
import android.webkit.WebView

class ScrollAwareWebView(context: Context) : WebView(context), ContentScrollStateSource {
    var wasLoaded = false
        set(wasLoaded) {
            field = wasLoaded
        }
    private var scrollState: ContentScrollState = ContentScrollState(false)
    /**
     * Must stay below scrollState, because the initializer reads contentScrollState, whose getter
     * returns scrollState; new subscribers therefore start with the false state.
     */
    private val contentScrollStateSubject: io.reactivex.subjects.BehaviorSubject<ContentScrollState> = io.reactivex.subjects.BehaviorSubject.createDefault(contentScrollState)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        updateContentScrollState(scrollY > 0)
    }

    private fun updateContentScrollState(isScrolledDown: Boolean) {
        // Emits only when the flag flips. For example, scrollY going from 0 to 40 emits true once,
        // and 40 to 80 then emits nothing.
        if (contentScrollState.isContentScrollable != isScrolledDown) {
            val contentScrollState = ContentScrollState(isScrolledDown)
            contentScrollStateSubject.onNext(contentScrollState)
            scrollState = contentScrollState
        }
    }

    override val contentScrollState: ContentScrollState
        get() = scrollState

    override val contentScrollStateChanges: io.reactivex.Observable<ContentScrollState>
        get() = contentScrollStateSubject
}
