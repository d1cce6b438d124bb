/*
 * Holds the web page screen's state in bundle-backed delegates, such as the URL, headers, share
 * data, user agent and mode flags, next to two transient load flags. buildUi creates a WebPageUi
 * and points the single shared WebPageClient at it, and detachUi unhooks it. The controller owns a
 * WebPageHost through WebHelperHolder, and each onStart destroys it. The exclusive setters keep
 * full screen and bottom navigation from being enabled together.
 */
package app.webpage

import android.os.Bundle
import android.view.LayoutInflater
import app.util.TextFormatter
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.base.StringListStateDelegate
import com.zennolix.android.ui.common.base.StringStateDelegate
import navigation.StackEntry

class WebPageController(
    bundle: Bundle = Bundle()
) : ScreenController(bundle), WebHelperHolder {

    // Transient flags - not assigned to state delegates
    var isPageLoaded: Boolean = false
    /**
     * Set once the What's New title has been checked. It is cleared on start and by the UI's
     * retry.
     */
    var isWhatsNewDone: Boolean = false

    /**
     * The delegate reads can be null, and the public wrappers below turn null into false.
     */
    private var isBottomNavVisibleValue by BooleanStateDelegate(bundleProvider, false)
    private var isFullScreenValue by BooleanStateDelegate(bundleProvider, false)
    /**
     * Stored flat, alternating key then value, and decoded by httpHeadersMap.
     */
    private var httpHeaders by StringListStateDelegate(bundleProvider, emptyList())
    var shareText by StringStateDelegate(bundleProvider, "")
    var shareUrl by StringStateDelegate(bundleProvider, "")
    var url by StringStateDelegate(bundleProvider, "")
    var userAgentString by StringStateDelegate(bundleProvider, "")
    var isReloadVisible by BooleanStateDelegate(bundleProvider, true)
    var isWhatsNew by BooleanStateDelegate(bundleProvider, false)

    override val uiClass = WebPageUi::class.java

    /**
     * Http headers "key-value" arguments for url requests
     */
    var httpHeadersMap: Map<String, String>
        get() {
            // Only a list with an even size of at least two is decoded; an empty or odd-sized list
            // yields emptyMap. For example, [A, 1, B, 2] gives {A=1, B=2} in that order, and a
            // duplicate key keeps its later value.
            return httpHeaders
                ?.takeIf { it.size > 1 && (it.size and 1) == 0 }
                ?.let {
                    it.indices.step(2)
                        .associateTo(LinkedHashMap<String, String>(it.size / 2)) { index -> it[index] to it[1 + index] }
                }
                ?: emptyMap()
        }
        set(value) {
            // An empty map stores an empty list, which the getter reads back as emptyMap.
            httpHeaders = value
                .flatMap { listOf(it.key, it.value) }
        }

    var isFullScreenEnabled: Boolean
        get() = isFullScreenValue ?: false
        /**
         * The setter is private, so callers must go through the exclusive setters below.
         */
        private set(value) = run {
            isFullScreenValue = value
        }

    var isBottomNavEnabled: Boolean
        get() = isBottomNavVisibleValue ?: false
        private set(value) = run {
            isBottomNavVisibleValue = value
        }

    override var helper: WebPageHost? = null

    /**
     * Created once per controller with no UI. buildUi and detachUi point it at whichever screen is
     * live.
     */
    val webClient = WebPageClient(null)

    override fun onStart() {
        super.onStart()
        isPageLoaded = false
        isWhatsNewDone = false
        // Every start resets the load flags and destroys and forgets any held host, so the next
        // screen must obtain one again and reloads the page.
        helper?.destroy()
        helper = null
    }

    override fun detachUi(ui: BaseScreen) {
        super.detachUi(ui)
        // Clearing the reference keeps callbacks off a detached screen. The client then skips
        // title updates and finds no navigator.
        webClient.ui = null
    }

    override fun buildUi(parentUi: RootUi, inflater: LayoutInflater, stackEntry: StackEntry, navigationResult: Any?): BaseScreen {
        val screen = WebPageUi(this, stackEntry, parentUi, inflater)
        webClient.ui = screen
        return screen
    }

    fun setBottomNavVisibleExclusive(isVisible: Boolean) {
        // Turning the bottom bar on forces full screen off; turning it off leaves full screen as
        // it was.
        if (isVisible && isFullScreenEnabled) isFullScreenEnabled = false
        isBottomNavEnabled = isVisible
    }

    fun setFullScreenExclusive(value: Boolean) {
        // Turning full screen on forces the bottom bar off; turning it off leaves the bottom bar
        // as it was.
        if (value && isBottomNavEnabled) isBottomNavEnabled = false
        isFullScreenEnabled = value
    }

    override fun toString() = TextFormatter.describeObject(super.toString(),
            "url" to url)
}
