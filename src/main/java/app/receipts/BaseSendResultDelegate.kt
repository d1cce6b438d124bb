/*
 * Gives result delegates one helper that packs an upload response into a SCANNER_RESULT web-app
 * message.
 */
package app.receipts

import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage

abstract class BaseSendResultDelegate : SendResultDelegate {

    protected fun buildResult(responseCode: Int, receiptId: String?): WebAppMessage {
        val params = mutableMapOf<String, Any>()
        params["statusCode"] = responseCode
        // The id key is left out when receiptId is null, so a failed send (code 0, no id) yields
        // only statusCode.
        receiptId?.let { params["id"] = it }
        return WebAppMessageType.SCANNER_RESULT.withParams(params)
    }
}
