/*
 * Shows a Yandex native ad in a dialog with an optional countdown before it can be closed.
 * createView builds the ad view and attaches a listener that turns ad events into dispatcher close
 * ids. bindView keeps the dispatcher callback and, when delayBeforeClose is set, stores the expiry
 * time and starts a 500 ms tick on the main thread. Each tick updates the timer text; at expiry it
 * stops ticking, turns off content scrolling and hands the close callback to the view.
 */
package app.dialogs

import android.content.Context
import android.view.View
import app.inapp.direct.BannerMetrics
import app.inapp.direct.DirectInAppContent
import app.inapp.direct.InAppDirectAdView
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogSource
import com.zennolix.android.ui.dialogs.DialogView
import com.zennolix.android.ui.dialogs.Dismissible
import com.lessy.android.R
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class NativeAdDialog(
    private val directInAppContent: DirectInAppContent,
    private val nativeAd: NativeAd,
    private val metricsDelegate: BannerMetrics
) : DialogView, Dismissible {
    private val dialogConfig: DialogSource = DialogBehaviorType(isCloseByBackgroundTapInteractive = true)
    private var adView: InAppDirectAdView? = null
    private var closeListener: ((Int?) -> Unit)? = null
    private var refreshTimer: Disposable? = null
    private var expiresAtMillis = 0L
    private var clicked = false

    /**
     * Disposing first keeps a second bindView from leaving two periodic ticks running; the initial
     * delay of 0 shows the first text at once.
     */
    private fun scheduleTick() {
        refreshTimer?.dispose()
        refreshTimer = null

        refreshTimer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect({ updateCountdown() }, 0, 500L, TimeUnit.MILLISECONDS)
    }

    private fun updateCountdown() {
        // Rounded to the nearest second: 1400 ms left gives 1 and 1500 ms gives 2, while under 500
        // ms rounds to 0 and counts as expired.
        val secondsRemain = (expiresAtMillis - System.currentTimeMillis()).let { millis ->
            (millis / 1000f).roundToInt()
        }
        val isExpired = secondsRemain <= 0
        adView?.let { view ->
            val res = view.resources
            val text = when (isExpired) {
                true -> res.getString(R.string.commonClose)
                else -> res.getString(R.string.otherDirectInappSecondsRemain, secondsRemain)
            }
            view.setTimerStateStyle(isExpired)
            view.setTimerText(text)

            if (isExpired) {
                refreshTimer?.dispose()
                refreshTimer = null
                view.setContentScrollActive(false)
                // The view gets a close listener only here, after expiry.
                closeListener?.let { callback ->
                    view.setCloseListener(callback)
                }
            }
        }
    }

    private inner class NativeAdListener : ClosableNativeAdEventListener {
        override fun onLeftApplication() {}

        override fun onReturnedToApplication() {
            // Coming back from the ad's external destination closes the dialog as a primary click.
            closeListener?.invoke(ButtonType.PrimaryClick.ordinal)
        }

        override fun onImpression(impressionData: ImpressionData?) {}

        override fun onAdClicked() {
            // Only the first click of each dialog instance is reported.
            if (!clicked) {
                metricsDelegate.reportBannerClick()
                clicked = true
            }
        }

        override fun closeNativeAd() {
            closeListener?.invoke(ButtonType.CloseButtonClick.ordinal)
        }
    }

    override fun createView(context: Context): View {
        val view = InAppDirectAdView(context).also { adView = it }
        // The action button is bound only when the content defines one.
        directInAppContent.primaryButton?.let { btn -> view.bindActionButton(btn) }
        nativeAd.run {
            setNativeAdEventListener(NativeAdListener())
            view.bindAd(this)
            loadImages()
        }
        return view
    }

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        closeListener = closeDialogByDispatcher
        val delay = directInAppContent.delayBeforeClose
        delay?.let {
            // The delay is added to epoch milliseconds, so it is in milliseconds: 5000 starts the
            // countdown at 5.
            expiresAtMillis = System.currentTimeMillis() + it
            scheduleTick()
        }
        // Scrolling is on only when a countdown exists, and updateCountdown turns it off at
        // expiry.
        adView?.setContentScrollActive(delay != null)
        metricsDelegate.reportBannerAppear()
    }

    override val source: DialogSource get() = dialogConfig

    /**
     * Stopping the tick also makes isDismissible false; clearing the listener stops ad callbacks
     * from reaching this dialog.
     */
    fun release() {
        refreshTimer?.dispose()
        refreshTimer = null
        metricsDelegate.cancelRefresh()
        nativeAd.setNativeAdEventListener(null)
    }

    /**
     * True only while a countdown tick exists and is not disposed.
     */
    override val isDismissible: Boolean get() = refreshTimer?.isDisposed?.not() ?: false
}
