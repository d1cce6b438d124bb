/*
 * Declares how scanned receipt codes are sent and how their progress is watched. One pending check
 * survives through saveState and restoreState, and getStateChanges signals each change to sending
 * or pending state.
 */
package app.receipts

import io.reactivex.Observable
import android.os.Parcelable
import app.tracking.RecognitionContext

interface ReceiptSender {
    fun sendReceipt(receipt: String, context: RecognitionContext, sendResultDelegate: SendResultDelegate)
    fun restoreState(parcelable: Parcelable?)
    fun clearPending()
    fun retryPending()
    fun getStateChanges(): Observable<Unit>
    fun isSending(): Boolean
    fun hasPendingCheck(): Boolean
    fun getPendingCount(): Int
    fun sendReceiptDefault(receipt: String, context: RecognitionContext)
    fun saveState(): Parcelable?
    fun requestSend()
}
