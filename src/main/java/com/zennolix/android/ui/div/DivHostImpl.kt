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
import com.zennolix.android.model.TelemetrySender
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.div.custom.CompositeCustomAdapter
import com.zennolix.android.ui.div.custom.CustomEventAdapter
import com.zennolix.android.ui.div.custom.CustomViewEvent
import com.zennolix.android.ui.div.custom.CustomViewEventBus
import com.zennolix.android.ui.div.custom.IconCustomTypeHandler
import com.zennolix.android.ui.div.custom.MediaCustomAdapter
import com.yandex.div.core.view2.Div2View
import jh.ya_2
import okhttp3.OkHttpClient
import ui.div.placeholder.ImagePlaceholderBinder
import xe.a_2
import ye.f_2
import ye.l_2
import ye.u0_2
import zg.i_2
import zg.n_2

class DivHostImpl(
    metrics: AnalyticsTracker,
    baseContext: ContextThemeWrapper,
    errorReporter: ErrorReporting,
    divImageLoader: jf.e_2,
    telemetryHelper: TelemetrySender,
    placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
    patchLoader: cf.e_2,
    vararg handlers: ActionViewHandler
) : DivHost {

    override val metrics = BannerErrorReporter(metrics)
    private val stateProvider = CustomViewEventBus()
    private val cardStore = DivNodePool()

    private val viewHandler = DorraRixManager(
        cardStore = cardStore,
        analytics = metrics,
        bannerErrorReporter = this.metrics,
        errorReporter = errorReporter,
        telemetrySender = telemetryHelper
    )

    override val div2Context: f_2

    init {
        // view handler comes first, the given handlers follow it
        val allHandlers = Array<ActionViewHandler>(handlers.size + 1) { viewHandler }
        handlers.copyInto(allHandlers, destinationOffset = 1)
        val actionHandler = ActionHandlerChain(allHandlers)

        val customAdapter = CompositeCustomAdapter(
            errorReporter = errorReporter,
            adapters = arrayOf<u0_2>(
                CustomEventAdapter(
                    stateProvider = stateProvider,
                    blockIdProvider = ::getBlockId
                ),
                n_2.a_2(
                    baseContext,
                    i_2(OkHttpClient.Builder().build())
                ).a(),
                MediaCustomAdapter(),
                IconCustomTypeHandler()
            )
        )

        // One loader instance serves both the builder and ImagePlaceholderBinder, so both paths go
        // through the same tracking wrapper.
        val loader = ResultTrackingImageLoader(divImageLoader)

        val div2Builder = l_2.b(loader)
            .d(customAdapter)
            .g(
                ImagePlaceholderBinder(
                    errorDrawableProvider = placeholderErrorDrawableProvider,
                    image = loader
                )
            )
            .a(actionHandler)
            .c(DivEventLogger())
            .h(
                DivTypefaceProvider(baseContext)
            )
            .f(patchLoader)
            .b()

        // This is the only assignment of div2Context. It is made after the builder is fully
        // configured.
        div2Context = f_2(baseContext, div2Builder)

    }

    /**
     * Called from bindUi, so a newly bound controller starts with cleared counters.
     */
    private fun resetViews() {
        div2Context.e()
        viewHandler.clearCounters()
    }

    override fun bindUi(ui: BaseController) {
        // The reset runs before setUiHash, so the cleared state belongs to the previous
        // controller.
        resetViews()
        viewHandler.setUiHash(ui)
    }

    private fun getBlockId(div: ya_2): String {
        // Log ids from createDivData look like "<block id>:<position>", so "42:3" gives "42". With
        // no ':' the whole id is returned.
        return div.a_6.substringBefore(':')
    }

    override fun createCacheKey(divData: ya_2): a_2 {
        // An empty log id falls back to the identity hash. Such data then gets a per-instance key
        // and is never shared between equal objects.
        val key = divData.a_6.takeUnless { it.isEmpty() } ?: System.identityHashCode(divData).toString()
        return a_2(key)
    }

    override fun createDivData(item: MosaicDivItem, itemPosition: Int): ya_2 {
        val block = item.divBlock.divData
        // For example, block id "promo" at position 5 gives "promo:5". The position makes ids
        // differ when the same block appears more than once.
        val logId = item.block2.id + ":" + itemPosition
        return block.withLogId(logId)
    }

    override fun attachView(view: Div2View) {
        viewHandler.pauseView(view)
    }

    override fun trackView(view: Div2View, tracker: ViewImpressionTracker, position: MetricsTrackingPosition) {
        viewHandler.bindView(view, tracker, position)
    }

    override val stateChanges: Observable<CustomViewEvent>
        get() = stateProvider.events

    override fun inflateLayout(@LayoutRes layoutId: Int, root: ViewGroup, attachToRoot: Boolean): View {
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
