package com.zennolix.android.model.barcode

import io.reactivex.Completable
import io.reactivex.Single
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.zennolix.android.ui.common.base.RootUi
import app.tracking.HandlerRecognitionContext

/**
 * Wraps [BarcodeHandler] with shown count limit.
 *
 * @see [BarcodeHandler]
 */
class CountLimitedHandler(
    private val handler: BarcodeHandler,
    private val maxShownCount: Int
) : BarcodeHandler {

    /**
     * Written only by accept, which is main-thread only; volatile lets isLimitReached read the
     * latest count from any thread.
     */
    @Volatile
    private var shownCount: Int = 0

    @MainThread
    override fun accept(acceptResult: Any, parentUi: RootUi): Completable {
        // Counted before delegating, so an accept that throws still uses up the limit; decode
        // never counts.
        shownCount++
        return handler.accept(acceptResult, parentUi)
    }

    @WorkerThread
    override fun decode(
        content: String,
        barcodeType: BarcodeType?,
        strategy: ScannerStrategy,
        metricsContext: HandlerRecognitionContext
    ): Single<out Any?> =
        handler.decode(content, barcodeType, strategy, metricsContext)

    /**
     * @return `true` if handler show limit is reached and `false` otherwise
     *
     * @see BarcodeHandler.accept
     */
    fun isLimitReached() = shownCount >= maxShownCount
}
