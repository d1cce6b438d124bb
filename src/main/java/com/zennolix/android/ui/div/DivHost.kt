/*
 * Declares the contract between list screens and div rendering. A host exposes the shared
 * Div2Context, an ad error reporter and a stream of custom view events. It builds DivData and
 * cache tags for mosaic items and follows each Div2View as it is attached, bound to an impression
 * tracker or ad, and detached. The annotations mark which calls must run on the main thread; only
 * createCacheKey and createDivData may run on any thread.
 */
package com.zennolix.android.ui.div

import io.reactivex.Observable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import ads.BannerAd3
import ads.BannerErrorReporter
import app.impressions.MetricsTrackingPosition
import app.mosaic.MosaicDivItem
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.div.custom.DivCustomViewEvent
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context

interface DivHost {

    val metrics: BannerErrorReporter
    val stateChanges: Observable<DivCustomViewEvent>
    val div2Context: Div2Context

    @MainThread
    fun attachView(view: Div2View)

    @MainThread
    fun bindUi(ui: BaseController)

    @AnyThread
    fun createCacheKey(divData: DivData): DivDataTag

    @AnyThread
    fun createDivData(item: MosaicDivItem, itemPosition: Int): DivData

    @MainThread
    fun trackView(view: Div2View, tracker: ViewImpressionTracker, position: MetricsTrackingPosition)

    @MainThread
    fun inflateLayout(@LayoutRes layoutId: Int, root: ViewGroup, attachToRoot: Boolean): View

    @MainThread
    fun detachView(view: Div2View)

    @MainThread
    fun trackAd(view: Div2View, tracker: ViewImpressionTracker, position: MetricsTrackingPosition, ad: BannerAd3)

    @MainThread
    fun unbindUi(ui: BaseController)
}
