package ru.yandex.taxi.eatskit.internal.nativeapi

import app.payment.ErrorInfo

/**
 * The object a service's web screen hands to its page as the JavaScript interface "taxiApp".
 */
interface NativeApi {

    /**
     * What the page asks of its screen; BaseWebScreenController.NativeCallbacks carries it out.
     */
    interface NativeCallbacks {
        fun disableSwipeArea()

        fun enableSwipeArea()

        fun showError(error: ErrorInfo?)

        fun onActivate()

        fun openUrl(url: String)

        fun hideWebView()

        fun respond(token: String, result: Any)
    }
}
