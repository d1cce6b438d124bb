/*
 * Answers payment calls from the web content. requestPayment fails every call at once with an
 * UNKNOWN-type error. The two lookups read the identity on each call, reply right away with empty
 * results when there is none, and otherwise pass the identity, request and callback to the host.
 */
package app.webview3

import android.util.Log
import app.eats.EatsHost
import app.eats.Identity2
import app.payment.OpenPaymentResult
import app.payment.PaymentFlowError
import app.payment.PaymentLocation
import app.payment.PaymentMethodHolder
import app.payment.PaymentMethodsState
import app.payment.PaymentRequest
import app.util.CrashLogger
import ru.yandex.taxi.eatskit.DelegateRegistry

/**
 * Обрабатывает предоставление списка способов оплаты в WebView.
 */
class EatsPaymentMethodsHandler(private val identityProvider: () -> Identity2?, private val controllerDelegate: EatsHost) :
    DelegateRegistry.PaymentsDelegate {
    override fun requestPayment(order: PaymentRequest, callback: (OpenPaymentResult) -> Unit) {
        if (CrashLogger.isReportingEnabled()) {
            // Logs at error level, and is gated by the reporting flag rather than the logging flag
            // used by the other calls.
            Log.e("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] openPayment()")
        }
        val error = PaymentFlowError(
            type = PaymentFlowError.Type.UNKNOWN,
            message = "Unexpected payment flow",
        )
        // A null orderNr becomes an empty string, so the result always carries a non-null order
        // number.
        callback(OpenPaymentResult(order.orderNr.orEmpty(), error))
    }

    override fun requestCardInfo(request: PaymentLocation, callback: (PaymentMethodsState?) -> Unit) {
        // Read on every call, so a change of identity between calls is picked up.
        val user = identityProvider()
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestPaymentMethods(userId = ${user?.userId})")
        }
        when {
            // Without an identity the reply is an empty list with a null second field, not an
            // error.
            user == null -> callback(PaymentMethodsState(emptyList(), null))
            else -> controllerDelegate.requestPaymentStatus(user, request, callback)
        }
    }

    override fun requestOrderInfo(request: PaymentLocation, callback: (PaymentMethodHolder?) -> Unit) {
        val user = identityProvider()
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestPaymentMethodUpdate(userId = ${user?.userId})")
        }
        when {
            // Without an identity the holder carries null rather than an error.
            user == null -> callback(PaymentMethodHolder(null))
            else -> controllerDelegate.requestOrderInfo(user, request, callback)
        }
    }
}
