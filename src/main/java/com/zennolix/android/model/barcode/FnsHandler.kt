/*
 * Handles receipt barcodes by passing the scanned content to the receipt sender, then routing the
 * user to cashback screens. decode subscribes to the sender's state changes before starting the
 * send, and the returned Single emits on the first state change seen while no send is in progress.
 * It also reports scans whose context is barcode recognition. accept either unwinds to an existing
 * cashback web app or opens a new cashback screen, then opens the scan tab if a check is still
 * pending.
 */
package com.zennolix.android.model.barcode

import app.analytics.AnalyticsTracker
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.cashback.CashbackController
import com.zennolix.android.ui.barcodereader.BarcodeReaderUi
import com.zennolix.android.ui.common.base.RootUi
import app.image.getAppComponent
import navigation.Router
import app.receipt.ReceiptInputFragment
import app.receipts.ReceiptSender
import app.tracking.BarcodeRecognition
import app.tracking.HandlerRecognitionContext
import app.webapp.WebAppController

internal class FnsHandler(
    private val metrics: AnalyticsTracker,
    private val receiptInteractor: ReceiptSender
) : BarcodeHandler {
    companion object BarcodeUiLocator {
        @MainThread
        fun findBarcodeUi(router: Router): WebAppController? {
            val entry = router.currentEntry ?: return null
            val screens = router.getEntriesOfStack(entry.stack.currentScreenName())
            if (screens.isNullOrEmpty()) return null

            val screenName = Router.ClassNames.nameOf(ReceiptInputFragment::class.java)
            val readerName = Router.ClassNames.nameOf(BarcodeReaderUi::class.java)
            for (i in screens.indices.reversed()) {
                val entry = screens[i]
                val controller = entry.controller as? WebAppController
                if (controller?.routeKey == "@zennolix/cb") {
                    return controller
                }
                // Precedence is (not input and not reader) or bottom entry, so the bottom entry
                // always stops the walk after its controller is checked.
                if (entry.screenName != screenName && entry.screenName != readerName || i == 0) {
                    return null
                }
            }
            return null
        }
    }

    @MainThread
    override fun accept(acceptResult: Any, parentUi: RootUi): io.reactivex.Completable {
        val ui = parentUi.topBar
        val router = parentUi.activity.getAppComponent().pricesProvider
        val barcodeUi = findBarcodeUi(router)
        // With a cashback web app below, the stack is cleared back to the receipt input or barcode
        // reader. Otherwise a new cashback screen is opened.
        if (barcodeUi != null) {
            router.clearTo(ReceiptInputFragment::class.java, BarcodeReaderUi::class.java)
        } else {
            ui.presentScreen(CashbackController(), "Unknown", true)
        }

        // This runs after either branch, so a pending check always switches to the scan tab.
        if (receiptInteractor.hasPendingCheck()) {
            ui.openTab("CBScanScreen")
        }
        return io.reactivex.Completable.never()
    }

    @WorkerThread
    override fun decode(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext
    ): io.reactivex.Single<out Any> {
        // The subject is subscribed before the send starts, so a state change emitted during
        // sendReceiptDefault is not missed.
        val result = io.reactivex.subjects.SingleSubject.create<Unit>()
        receiptInteractor.getStateChanges()
            .filter { !receiptInteractor.isSending() }
            .firstOrError()
            .subscribe(result)
        if (metricsContext is BarcodeRecognition) {
            metrics.trackScanWithFallback(content, metricsContext)
        }
        receiptInteractor.sendReceiptDefault(content, metricsContext)
        return result
    }
}
