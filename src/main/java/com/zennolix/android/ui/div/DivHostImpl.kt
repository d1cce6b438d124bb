/*
 * Builds one Div2Context with action handling, custom views, image loading with placeholders,
 * logging, fonts and a downloader, and forwards the view lifecycle calls to a DorraRixManager. The
 * manager shares the DivNodePool with this host and receives both the raw analytics tracker and
 * the BannerErrorReporter that wraps it. Custom view events come from CustomEventAdapter through a
 * CustomViewEventBus and are exposed as stateChanges. bindUi resets the context and the manager's
 * counters before handing over the new controller.
 */
package com.zennolix.android.ui.div

import ads.BannerAd3
import ads.BannerErrorReporter
import io.reactivex.Observable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import app.impressions.MetricsTrackingPosition
import app.mosaic.MosaicDivItem
import com.zennolix.android.model.LocationManager2 as TelemetrySender
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.div.custom.CompositeCustomAdapter
import com.zennolix.android.ui.div.custom.CustomEventAdapter
import com.zennolix.android.ui.div.custom.DivCustomViewEvent
import com.zennolix.android.ui.div.custom.CustomViewEventBus
import com.zennolix.android.ui.div.custom.IconCustomTypeHandler
import com.zennolix.android.ui.div.custom.MediaCustomAdapter
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData
import okhttp3.OkHttpClient
import ui.div.placeholder.ImagePlaceholderBinder
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.DivCustomViewAdapter
import com.yandex.div.core.downloader.DivDownloader
import com.yandex.div.core.extension.RemoteContentCustomAdapter
import com.yandex.div.core.network.OkHttpContentLoader

class DivHostImpl(
    metrics: AnalyticsTracker,
    baseContext: ContextThemeWrapper,
    errorReporter: ErrorReporting,
    divImageLoader: com.yandex.div.core.images.DivImageLoader,
    telemetryHelper: TelemetrySender,
    placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    patchLoader: DivDownloader,
    vararg handlers: ActionViewHandler
) : DivHost {

    /**
     * The property name shadows the constructor parameter metrics, so later initializers see the
     * raw tracker as metrics and this wrapper as this.metrics.
     */
    override val metrics = BannerErrorReporter(metrics)
    private val stateProvider = CustomViewEventBus()
    private val cardStore = DivNodePool()

    /**
     * metrics here is the raw AnalyticsTracker from the constructor, while adMetrics gets the
     * BannerErrorReporter declared above.
     */
    private val viewHandler = DorraRixManager(
        pool = cardStore,
        metrics = metrics,
        adMetrics = this.metrics,
        errorReporter = errorReporter,
        telemetryHelper = telemetryHelper
    )

    override val div2Context: Div2Context

    init {
        // view handler comes first, the given handlers follow it
        val allHandlers = Array<ActionViewHandler>(handlers.size + 1) { viewHandler }
        handlers.copyInto(allHandlers, destinationOffset = 1)
        val actionHandler = ActionHandlerChain(allHandlers)

        // The adapters are passed in this order: the event adapter, remote content, media, then
        // icon. The event adapter receives the same bus that backs stateChanges, together with
        // getBlockId.
        val customAdapter = CompositeCustomAdapter(
            errorReporter = errorReporter,
            adapters = arrayOf<DivCustomViewAdapter>(
                CustomEventAdapter(
                    stateProvider = stateProvider,
                    blockIdProvider = ::getBlockId
                ),
                RemoteContentCustomAdapter.Builder(
                    baseContext,
                    OkHttpContentLoader(OkHttpClient.Builder().build())
                ).build(),
                MediaCustomAdapter(),
                IconCustomTypeHandler()
            )
        )

        // The configuration and ImagePlaceholderBinder are given the same
        // ResultTrackingImageLoader instance.
        val loader = ResultTrackingImageLoader(divImageLoader)

        val div2Builder = DivConfiguration.Builder(loader)
            .divCustomViewAdapter(customAdapter)
            .extension(
                ImagePlaceholderBinder(
                    errorPlaceholderProvider = placeholderErrorDrawableProvider,
                    loader = loader
                )
            )
            .actionHandler(actionHandler)
            .div2Logger(DivEventLogger())
            .typefaceProvider(
                DivTypefaceProvider(baseContext)
            )
            .divDownloader(patchLoader)
            .build()

        // div2Context is assigned last because it needs the finished configuration, and as a val
        // without an initializer it must be set in init.
        div2Context = Div2Context(baseContext, div2Builder)

    }

    /**
     * Runs on every bindUi, so a new controller starts with a reset context and cleared manager
     * counters.
     */
    private fun resetViews() {
        div2Context.reset()
        viewHandler.clearCounters()
    }

    override fun bindUi(ui: BaseController) {
        resetViews()
        viewHandler.setUiHash(ui)
    }

    /**
     * Returns the part of logId before the first colon: "feed42:3", as built by createDivData,
     * gives "feed42". A logId with no colon is returned whole.
     */
    private fun getBlockId(div: DivData): String {
        return div.logId.substringBefore(':')
    }

    override fun createCacheKey(divData: DivData): DivDataTag {
        // An empty logId falls back to the object's identity hash. Two distinct DivData objects
        // with empty logIds therefore get different tags, even if their contents are equal.
        val key = divData.logId.takeUnless { it.isEmpty() } ?: System.identityHashCode(divData).toString()
        return DivDataTag(key)
    }

    override fun createDivData(item: MosaicDivItem, itemPosition: Int): DivData {
        val block = item.divBlock.data
        // A mosaic block id of "feed42" at position 3 gives "feed42:3", which getBlockId later
        // cuts back to "feed42".
        val logId = item.mosaicBlock.id + ":" + itemPosition
        return block.withLogId(logId)
    }

    override fun attachView(view: Div2View) {
        viewHandler.pauseView(view)
    }

    override fun trackView(view: Div2View, tracker: ViewImpressionTracker, position: MetricsTrackingPosition) {
        viewHandler.bindView(view, tracker, position)
    }

    override val stateChanges: Observable<DivCustomViewEvent>
        get() = stateProvider.events

    override fun inflateLayout(@LayoutRes layoutId: Int, root: ViewGroup, attachToRoot: Boolean): View {
        // Inflating through div2Context rather than a plain context gives the layouts the div
        // context built on the base theme wrapper.
        return LayoutInflater.from(div2Context).inflate(layoutId, root, attachToRoot)
    }

    override fun detachView(view: Div2View) {
        viewHandler.onViewRecycled(view)
    }

    override fun trackAd(view: Div2View, tracker: ViewImpressionTracker, position: MetricsTrackingPosition, ad: BannerAd3) {
        viewHandler.bindAd(view, tracker, position, ad)
    }

    override fun unbindUi(ui: BaseController) {
        viewHandler.unbindUi(ui)
    }

}
