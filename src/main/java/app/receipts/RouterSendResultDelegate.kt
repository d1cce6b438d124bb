/*
 * Delivers a receipt send result to the web-app screen that should receive it. The message is
 * built on the caller's thread, and the router is read only on the main thread. The result goes to
 * a controller's tag when one is found and tagged; otherwise it is broadcast under the
 * "@zennolix/cb" config.
 */
package app.receipts

import androidx.annotation.AnyThread
import app.webapp.WebAppController
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.barcode.FnsHandler
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.android.model.webapp.WebAppMessageType.WebAppMessage
import navigation.Router

class RouterSendResultDelegate(
    private val router: Router,
    private val webAppEventBus: WebAppEventBus
) : BaseSendResultDelegate() {

    /**
     * Only the message building runs on the calling thread; all router access is posted to the
     * main thread.
     */
    @AnyThread override fun onSendResult(responseCode: Int, receiptId: String?) {
        val msg = buildResult(responseCode, receiptId)
        MainThreadRunner.runOnMainThread {
            val controller = FnsHandler.findBarcodeUi(router)
            if (controller != null) {
                dispatchResult(controller, msg)
            } else {
                // Fallback order: the FnsHandler controller, then the first "@zennolix/cb" stack
                // entry if it is a WebAppController, otherwise a broadcast.
                val callbackController = router.getEntriesOfStack("@zennolix/cb").firstOrNull()?.controller as? WebAppController
                if (callbackController == null) {
                    broadcastResult(msg)
                } else {
                    dispatchResult(callbackController, msg)
                }
            }
        }
    }

    private fun dispatchResult(controller: WebAppController, msg: WebAppMessage) {
        // A controller without a facadeId cannot be addressed by tag, so the result falls back to
        // the broadcast.
        val tag: Int? = controller.facadeId
        if (tag == null) {
            broadcastResult(msg)
        } else {
            webAppEventBus.sendToTag(tag, msg)
        }
    }

    private fun broadcastResult(msg: WebAppMessage) {
        // Used both when no controller is found and when the found controller has no facadeId.
        webAppEventBus.sendToConfig("@zennolix/cb", msg, true)
    }
}
