/*
 * Sends payment and navigation events to the page's edaWebView JavaScript object; each method
 * forwards one named call with its argument serialized to JSON.
 */
package webview.bridge

import app.functions.Function1
import app.payment.ConfigData2
import app.payment.DialogData
import app.payment.OpenPaymentResult
import app.payment.PaymentMethodHolder
import app.payment.PaymentMethodsState

class PaymentBridge(executeJs: Function1<String, Unit>) : JsBridge(executeJs, "edaWebView") {

    fun onPaymentResult(paymentStatus: OpenPaymentResult) {
        // A null error selects onPaymentSuccess and any other value selects onPaymentFail; the
        // whole result object is sent in both cases.
        callJs(
            if (paymentStatus.error == null) {
                "onPaymentSuccess"
            } else {
                "onPaymentFail"
            }, paymentStatus
        )
    }

    fun cancelAuthorization() {
        callJs("authorizationCancel")
    }

    fun disableDebugToasts() {
        callJs("disableDebugToasts")
    }

    fun notifyPaymentMethodUpdated(update: PaymentMethodHolder) {
        callJs("onPaymentMethodUpdated", update)
    }

    fun openTracking(order: ConfigData2) {
        callJs("openTracking", order)
    }

    fun openUrl(relativePath: String) {
        callJs("openUrl", relativePath)
    }

    fun providePaymentMethods(paymentMethods: PaymentMethodsState) {
        callJs("providePaymentMethods", paymentMethods)
    }

    fun setGeoPoint(geoPosition: DialogData) {
        callJs("setGeoPoint", geoPosition)
    }

    fun notifyVisibility(appeared: Boolean) {
        // The flag picks between two calls with no arguments: true sends willOpen, false sends
        // didHide.
        if (appeared) {
            callJs("willOpen")
        } else {
            callJs("didHide")
        }
    }
}
