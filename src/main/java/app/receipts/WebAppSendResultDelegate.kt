/*
 * Sends every result straight to one web app chosen by a fixed tag, on the caller's thread, with
 * no routing or fallback.
 */
package app.receipts

import com.zennolix.android.model.webapp.WebAppEventBus

class WebAppSendResultDelegate(
    private val webAppTag: Int,
    private val webAppEventBus: WebAppEventBus
) : BaseSendResultDelegate() {

    override fun onSendResult(responseCode: Int, receiptId: String?) {
        val msg = buildResult(responseCode, receiptId)
        webAppEventBus.sendToTag(webAppTag, msg)
    }
}
