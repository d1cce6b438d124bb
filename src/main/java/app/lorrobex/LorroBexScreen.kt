/*
 * Shows the presenter's result: a progress view while loading, then either an error message or the
 * loaded DivData rendered in dorraRix. onUiUpdate compares the presenter's state against
 * shownError and shownDivData, so views are rebuilt only when a result changes. Before its content
 * is replaced, dorraRix is detached from divManager, and it is tracked again once new data is set.
 * A menu item reloads through presenter.retry, and the root view keeps the screen on.
 */
package app.lorrobex

import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.image.addMenuItem
import app.image.dpToPxRes
import app.image.getResourceColor
import app.image.setHiddenOrGone
import app.image.setPaddingAll
import app.image.setVisibleOrGone
import app.impressions.MetricsTrackingPosition
import app.text.SpanTextBuilder
import com.zennolix.android.databinding.LorroBexBinding
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.div.DivHost
import com.zennolix.android.ui.div.VisibilityEventDelegate
import com.lessy.android.R
import com.yandex.div2.DivData
import navigation.StackEntry
import visibility.VisibilityMode

class LorroBexScreen(private val controller: LorroBexController,
                   override val presenter: LorroBexPresenter,
                   stackEntry: StackEntry,
                   parentUi: RootUi,
                   inflater: LayoutInflater) : BaseController(parentUi, stackEntry, inflater) {

    /**
     * This must be declared before viewBinding, because the binding is inflated with the
     * div2Context of divManager and property initializers run in order.
     */
    private val divManager: DivHost = toolbar.divManager

    override val viewBinding: LorroBexBinding = LorroBexBinding.inflate(LayoutInflater.from(divManager.div2Context))

    /**
     * Built from the metrics elapsed clock and the activity. It is exposed as appBarListener_ and
     * passed to every trackView call.
     */
    private val divContext: ViewImpressionTracker = appComponent.metrics.elapsedClock
        .let { ViewImpressionTracker(it, parentUi.activity, VisibilityEventDelegate()) }

    override val screenModel: VisibilityMode
        get() = visibility

    override val appBarListener_: ViewImpressionTracker get() = divContext

    /**
     * The same position object is passed to every trackView call.
     */
    private val divState: MetricsTrackingPosition = MetricsTrackingPosition(1, "")

    private val visibility: VisibilityMode = VisibilityMode.Visible

    /**
     * These hold the last data and error that were rendered, so repeated updates with the same
     * values change nothing.
     */
    private var shownDivData: DivData? = null
    private var shownError: String? = null

    init {
        rootView.apply {
            setKeepScreenOn(true)
        }
        viewBinding.appBar.appBar.also { appBar ->
            appBar.attachToolbar(this, false)
            appBar.setToolbarTitle(getStringRes(R.string.divDevUiTitle))
        }
    }

    /**
     * The error text view is added into dorraRix itself, in place of the div content.
     */
    private fun showError(error: String) {
        // Builds a full-width, vertically centered text with an "Error" heading above the message.
        // It clears dorraRix and adds this text as its content.
        AppCompatTextView(appContext).run {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
            setPaddingAll(dpToPxRes(16))
            text = SpanTextBuilder(context)
                    .appendStyled(R.style.TextShortBodyL_LightBgPrimary, "Error")
                    .newLine()
                    .appendStyled(R.style.TextShortBodyS_LightBgPrimary, error)
            viewBinding.dorraRix.also {
                it.cleanup()
                it.addView(this)
            }
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Tracking resumes on attach only when div data has been rendered.
        if (shownDivData != null) {
            divManager.trackView(viewBinding.dorraRix, appBarListener_, divState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that a later onUiUpdate treats any data as new.
        shownDivData = null
        divManager.detachView(viewBinding.dorraRix)
    }

    override fun onDetach() {
        super.onDetach()
        divManager.attachView(viewBinding.dorraRix)
    }

    override fun onUiUpdate() {
        super.onUiUpdate()
        // While loading, only the progress view changes and the previous content stays in place.
        if (presenter.isUpdating) {
            viewBinding.progress.root.setVisibleOrGone(true)
        } else {
            viewBinding.progress.root.setHiddenOrGone()
            val dorraRix = viewBinding.dorraRix
            presenter.error?.let { error ->
                if (error != shownError) {
                    rootView.setBackgroundColor(resources.getResourceColor(R.color.dev))
                    divManager.detachView(dorraRix)
                    shownError = error
                    showError(error)
                }
                return
            }
            // This is reset so that an error identical to one shown earlier is displayed again
            // after a successful load.
            shownError = null
            // The color set through the controller wins, and the dev color is the fallback.
            rootView.setBackgroundColor(presenter.backgroundColor ?: resources.getResourceColor(R.color.dev))
            val divData = presenter.divData
            // Data is compared with equals. Null data clears the old content and starts no
            // tracking.
            if (divData != shownDivData) {
                divManager.detachView(dorraRix)
                dorraRix.cleanup()
                shownDivData = divData
                if (divData != null) {
                    // The tag is derived from the data's hashCode, so equal data yields the same
                    // tag.
                    dorraRix.setData(divData, com.yandex.div.DivDataTag(divData.hashCode().toString()))
                    divManager.trackView(dorraRix, appBarListener_, divState)
                }
            }
        }
    }

    /**
     * Returns the same controller that built this screen, so pending values and the presenter stay
     * in one place.
     */
    override fun createStateController(): LorroBexController = controller

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        menu.addMenuItem(resources, R.string.divDevReload, R.drawable.ic_refresh_black_24dp,
                MenuItem.SHOW_AS_ACTION_ALWAYS) { presenter.retry() }
    }
}
