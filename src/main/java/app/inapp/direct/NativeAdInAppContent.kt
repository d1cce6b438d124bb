/*
 * Supplies a native ad dialog as dialog content; each read of view builds a new NativeAdDialog
 * over the same ad, in-app data and metrics.
 */
package app.inapp.direct

import app.dialogs.NativeAdDialog
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.DialogViewProvider
import com.yandex.mobile.ads.nativeads.NativeAd

class NativeAdInAppContent(
    private val directInAppContext: DirectInAppContent,
    private val nativeAd: NativeAd,
    private val metricsDelegate: BannerMetrics,
) : DialogViewProvider {

    override val view: DialogView
        get() = NativeAdDialog(directInAppContent = directInAppContext, nativeAd = nativeAd, metricsDelegate = metricsDelegate)
}
