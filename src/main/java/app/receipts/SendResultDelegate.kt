/*
 * Callback that receives a receipt send's response code and optional receipt id, possibly on any
 * thread.
 */
package app.receipts

import androidx.annotation.AnyThread

interface SendResultDelegate {
    @AnyThread
    fun onSendResult(responseCode: Int, receiptId: String?)
}
