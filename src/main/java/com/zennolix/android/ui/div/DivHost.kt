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
import com.zennolix.android.ui.div.custom.CustomViewEvent
import com.yandex.div.core.view2.Div2View
import jh.ya_2
import xe.a_2
import ye.f_2

interface DivHost {

    val metrics: BannerErrorReporter
    val stateChanges: Observable<CustomViewEvent>
    val div2Context: f_2

    @MainThread
    fun attachView(view: Div2View)

    @MainThread
    fun bindUi(ui: BaseController)

    @AnyThread
    fun createCacheKey(divData: ya_2): a_2

    @AnyThread
    fun createDivData(item: MosaicDivItem, itemPosition: Int): ya_2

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
