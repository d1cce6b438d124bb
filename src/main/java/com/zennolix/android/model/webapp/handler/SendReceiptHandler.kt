/*
 * Handles the cb.sendReceipt web call. It validates three string parameters and maps the input
 * type to an InputSource. On the UI thread it then builds a recognition context and hands the
 * payload to ReceiptSender, with a delegate that reports results to the web app event bus. If a
 * check is still pending afterwards, it pops dialogs back to the scan screen's tag.
 */
package com.zennolix.android.model.webapp.handler

import app.tracking.BarcodeRecognitionResult
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.platform.JsInvalidParamsException
import app.webview.StringProperty
import app.receipts.ReceiptSender
import app.receipts.WebAppSendResultDelegate
import app.analytics.InputSource
import app.webapp.PageHolder

class SendReceiptHandler(
    private val uiDelegate: PageHolder,
    private val webAppEventBus: WebAppEventBus,
    private val receiptInteractor: ReceiptSender
): SyncHandler<SendReceiptHandler.SendReceiptParams>(
    method = "cb.sendReceipt",
    getParams = { SendReceiptParams() }
) {
    // Exact, case-sensitive match; any other name, such as "Scan", yields null, which execute
    // rejects as invalid params.
    private fun toInputType(inputName: String): InputSource? {
        return when (inputName) {
            "manual" -> InputSource.Manual
            "gallery" -> InputSource.Gallery
            "scan" -> InputSource.Scan
            else -> null
        }
    }

    class SendReceiptParams : BaseHandler.HandlerParams {
        val payload = StringProperty("payload")
        val scannerInputType = StringProperty("scannerInputType")
        val scannerStrategySlug = StringProperty("scannerStrategySlug")

        override val properties = listOf(
            payload,
            scannerInputType,
            scannerStrategySlug
        )
    }

    @Throws(JsInvalidParamsException::class)
    override fun execute(params: SendReceiptParams?) {
        // Every parameter is required. A null params object, a missing value or an unknown input
        // type throws before any UI work is scheduled, so such failures surface synchronously to
        // the caller.
        if (params == null) throw JsInvalidParamsException(errorData = null)
        val payload = params.payload.value ?: throw JsInvalidParamsException(errorData = null)
        val inputType =
            params.scannerInputType.value?.let { toInputType(it) }
                ?: throw JsInvalidParamsException(errorData = null)
        val strategySlug = params.scannerStrategySlug.value ?: throw JsInvalidParamsException(errorData = null)

        // Validation above runs on the calling thread; only the send and the dialog handling are
        // deferred to the UI thread.
        uiDelegate.runOnUi {
            val webSendPayloadListener = WebAppSendResultDelegate(
                webAppTag = webAppFacade.progress,
                webAppEventBus = webAppEventBus
            )
            // Only the strategy slug and input type are filled in; every other field of the
            // recognition context is null.
            val result = BarcodeRecognitionResult(null, null, strategySlug, null, null, inputType, null)
            receiptInteractor.sendReceipt(
                receipt = payload,
                context = result,
                sendResultDelegate = webSendPayloadListener
            )
            // Checked right after sendReceipt is called; when true, the dialog stack is popped
            // until the entry tagged with TAG.
            if (receiptInteractor.hasPendingCheck()) parentUi.dialogs.run { applyBuilder(createBuilder().apply { popUntilTag(TAG) }) }
        }
    }

    companion object {
        private const val TAG = "CBScanScreen"
    }
}
