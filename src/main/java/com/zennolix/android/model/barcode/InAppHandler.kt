/*
 * Turns a scanned barcode into an in-app promo dialog. decode runs on the computation scheduler:
 * it substitutes the scan result into the configured params JSON, parses the slot, rewrites each
 * button's deep link with the scan result, and packages everything as a PreparedInApp. accept then
 * takes that result on the main thread, tracks the scan for barcode recognitions and shows the
 * dialog. The Completable it returns finishes only when the dialog is closed.
 */
package com.zennolix.android.model.barcode

import app.analytics.AnalyticsTracker
import androidx.annotation.MainThread
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.dialogs.InAppDelegate
import com.zennolix.android.ui.dialogs.InAppToZennolixDialogMapper
import com.zennolix.android.ui.dialogs.PromoDialogScreen
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import app.inapp2.InAppMessage
import app.inapp2.InAppMessage.InAppAction.InAppCloseButton
import app.inapp2.InAppMessage.InAppAction.InAppTextButton
import app.inapp2.InAppMetricContext
import app.tracking.BarcodeRecognition
import app.tracking.HandlerRecognitionContext
import app.util.UrlTemplateResolver
import app.util.urlEncode

class InAppHandler(
    moshi: Moshi,
    private val metrics: AnalyticsTracker,
    private val paramsJson: String,
    private val activityProvider: MainActivityProvider,
    private val inAppDialogMapper: InAppToZennolixDialogMapper
) : BarcodeHandler {
    /**
     * The adapter is built lazily, so Moshi creates it only on the first decode.
     */
    private val paramsAdapter: JsonAdapter<Params> by lazy { moshi.adapter(Params::class.java) }
    /**
     * This resolver is applied to the whole params JSON before parsing. The first token's resolver
     * returns the scan result unchanged, and the second returns urlEncode() of it.
     */
    private val scanResultPlaceholders = UrlTemplateResolver.build<String> {
        "{{D_SCAN_RESULT}}".addResolver { this }
        "{{D_SCAN_RESULT_ENCODED}}".addResolver { urlEncode() }
    }
    /**
     * Used on button deep links: both tokens take the raw scan result, as resolveUrl URL-encodes
     * each value it inserts.
     */
    private val encodedScanResultPlaceholders = UrlTemplateResolver.build<String> {
        "{{D_SCAN_RESULT}}".addResolver { this }
        "{{D_SCAN_RESULT_ENCODED}}".addResolver { this }
    }

    /**
     * The contains check matches both tokens, because D_SCAN_RESULT is a substring of
     * D_SCAN_RESULT_ENCODED. Links without either token are returned as the same string.
     */
    private fun String.replaceScanResult(scanResult: String): String {
        return if (contains("D_SCAN_RESULT")) {
            encodedScanResultPlaceholders.resolveUrl(scanResult, this)
        } else {
            this
        }
    }

    /**
     * Copies the button with only its deep link rewritten. A null deep link stays null.
     */
    private fun InAppTextButton.withScanResult(scanResult: String): InAppTextButton {
        return InAppTextButton(
            title = title,
            deepLink = deepLink?.replaceScanResult(scanResult),
            titleColor = titleColor,
            backgroundColor = backgroundColor
        )
    }

    private fun InAppCloseButton.withScanResultItem(scanResult: String): InAppCloseButton {
        return InAppCloseButton(
            deepLink = deepLink?.replaceScanResult(scanResult),
            color = color
        )
    }

    override fun decode(
        content: String, barcodeType: BarcodeType?, strategy: ScannerStrategy, metricsContext: HandlerRecognitionContext
    ): io.reactivex.Single<out Any> {
        return io.reactivex.Single.fromCallable {
            // A null parse result, or a null message or dto from the slot, becomes a
            // JsonDataException. That makes the returned Single fail rather than emit.
            val params = paramsAdapter.fromJson(scanResultPlaceholders.resolve(content, paramsJson))
                ?: throw JsonDataException()
            // The same slot is read twice: once into the message whose buttons get rewritten, and
            // once into the dto passed to the dialog mapper.
            val inAppContent = InAppMessage.createFromSlot(params.content) ?: throw JsonDataException()
            val inAppDto = InAppDto.fromSlot(params.content) ?: throw JsonDataException()
            val actionApplyResult = with(inAppContent) {
                InAppMessage(
                    inAppType,
                    title,
                    body,
                    image,
                    primaryButton?.withScanResult(content),
                    secondaryButton?.withScanResult(content),
                    closeButton?.withScanResultItem(content),
                    background,
                    disclaimer
                )
            }
            PreparedInApp(content, inAppDto, actionApplyResult, metricsContext)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
    }

    @MainThread
    override fun accept(acceptResult: Any, parentUi: RootUi): io.reactivex.Completable {
        val dialogManager = parentUi.toolbar.dialogManager
        // Results from other handlers are ignored. The Completable completes at once, and no
        // metric or dialog is produced.
        if (acceptResult !is PreparedInApp) return io.reactivex.Completable.complete()
        if (acceptResult.metricsContext is BarcodeRecognition) {
            metrics.trackScanWithFallback(acceptResult.result, acceptResult.metricsContext)
        }
        // The subject is returned uncompleted. Only the delegate's onClose completes it, so
        // subscribers wait until the dialog is dismissed.
        val subject = io.reactivex.subjects.CompletableSubject.create()
        val content = acceptResult.inAppDto
        val inAppContent = acceptResult.inAppContent
        // A null handler name in the recognition context becomes an empty string.
        val metricsContext = InAppMetricContext(
            acceptResult.metricsContext.handler ?: "",
            inAppContent.inAppType,
            "scanner",
            "ScanScreen"
        )
        dialogManager.showDialog(
            inAppDialogMapper.createDialogWithMetrics(
                PromoDialogScreen(),
                content,
                inAppContent,
                object : InAppDelegate(
                    inAppContent,
                    metricsContext,
                    metrics,
                    activityProvider
                ) {
                    override fun onClose() {
                        // super.onClose runs before the subject completes, keeping the base
                        // delegate's close behaviour.
                        super.onClose()
                        subject.onComplete()
                    }
                },
                metricsContext
            )
        )
        return subject
    }

    private class PreparedInApp(
        val result: String,
        val inAppDto: InAppDto,
        val inAppContent: InAppMessage,
        val metricsContext: HandlerRecognitionContext
    )

    @JsonClass(generateAdapter = true)
    class Params(
        val content: Promo.Slot
    )
}
