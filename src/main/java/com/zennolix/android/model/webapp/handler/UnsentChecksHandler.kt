/*
 * Answers "getUnsentChecksNumber" with the receipt sender's pending count, written as a bare JSON
 * number.
 */
package com.zennolix.android.model.webapp.handler

import app.receipts.ReceiptSender
import app.webview.JsonText
import app.webview.JsonValue

class UnsentChecksHandler(
    private val receiptInteractor: ReceiptSender
) : NoParamsMethodHandler("getUnsentChecksNumber") {

    override fun invoke(): JsonValue = JsonText(receiptInteractor.getPendingCount().toString())
}
