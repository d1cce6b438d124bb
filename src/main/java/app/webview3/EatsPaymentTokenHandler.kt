/*
 * Serves platform-payment calls from the web content and answers each one through a Publisher with
 * either a payload or an ErrorInfo. Each answering call reads the identity first and replies
 * UNAUTHORIZED when there is none. A missing required field yields MISSING through
 * reportMissingValue, and only complete requests reach the host. sendPlatformEvent passes a
 * finished order's number to the order tracker instead.
 */
package app.webview3

import android.util.Log
import app.eats.OrderTracker
import app.eats.EatsHost
import app.eats.Identity2
import app.payment.CallbackResult
import app.payment.CloseSignal
import app.payment.ErrorInfo
import app.payment.EventPayload
import app.payment.PaymentMethod2
import app.payment.PaymentRequest
import app.payment.PlatformData
import app.payment.PlatformRequest
import app.payment.ServiceType
import app.util.CrashLogger
import com.yandex.payment.sdk.model.data.OrderDetails
import ru.yandex.taxi.eatskit.DelegateRegistry
import ru.yandex.taxi.ixbelia.Publisher

/**
 * Обрабатывает выдачу токенов на внешние платежные системы (Google Pay).
 */
class EatsPaymentTokenHandler(
    private val service: ServiceType,
    private val identityProvider: () -> Identity2?,
    private val trackingDelegate: OrderTracker,
    private val controllerDelegate: EatsHost,
) : DelegateRegistry.PlatformDelegate {

    override fun requestPlatformDetails(callback: Publisher<EventPayload>) {
        val user = identityProvider()
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] isGooglePaySupported(userId=${user?.userId})")
        }
        when {
            // With an identity the reply is always a payload wrapping false. Without one it is
            // UNAUTHORIZED.
            user != null -> callback.subscribe(CallbackResult(EventPayload(false), null))
            else ->
                callback.subscribe(CallbackResult(null, ErrorInfo("UNAUTHORIZED", "The user is not authorized")))
        }
    }

    override fun subscribePlatform(serviceToken: PlatformData, callback: Publisher<PaymentMethod2>) {
        val user = identityProvider()
        val token = serviceToken.token
        if (CrashLogger.isLoggingEnabled()) {
            // The token appears in the log as *** when present and as null when absent.
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] addCard(userId=${user?.userId}, serviceToken=${token?.let { "***" }})")
        }
        when {
            // Identity is checked before the token, so missing both yields UNAUTHORIZED, not
            // MISSING.
            user == null -> callback.subscribe(CallbackResult(null, ErrorInfo("UNAUTHORIZED", "The user is not authorized")))
            token == null -> callback.reportMissingValue("ServiceToken")
            else -> controllerDelegate.requestDeliveryInfo(user, token, callback)
        }
    }

    override fun requestPlatformData(platformRequest: PlatformRequest, callback: Publisher<CloseSignal>) {
        val folder = identityProvider()
        // A request without a gateway id falls back to TRUST_GATEWAY_ID.
        val gatewayId = platformRequest?.gatewayId ?: TRUST_GATEWAY_ID
        val merchantId = platformRequest?.merchantId
        val serviceToken = platformRequest?.serviceToken
        val currencyCode = platformRequest?.currencyCode
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] requestGooglePayToken(userId=${folder?.userId}, gatewayId=$gatewayId merchantId=$merchantId, serviceToken=${serviceToken?.let { "***" }} currencyCode=$currencyCode)")
        }
        when {
            folder == null -> {
                callback.subscribe(CallbackResult(null, ErrorInfo("UNAUTHORIZED", "The user is not authorized")))
            }
            // A request with bindToTrust false is refused as NOT_SUPPORTED before any field is
            // checked.
            platformRequest != null && !platformRequest.bindToTrust -> {
                callback.subscribe(CallbackResult(null, ErrorInfo("NOT_SUPPORTED", "Only bind to token to Trust is supported")))
            }
            // Fields are checked in the order merchant, service token, currency, and only the
            // first gap is reported. For example, a request missing both merchant and currency
            // gets "Merchant value is missing".
            merchantId == null -> callback.reportMissingValue("Merchant")
            serviceToken == null -> callback.reportMissingValue("ServiceToken")
            currencyCode == null -> callback.reportMissingValue("CurrencyCode")
            else -> {
                // The amount arrives as a string: "12.50" becomes 12.5, while "abc" or an absent
                // value becomes null.
                val totalAmount = platformRequest!!.totalAmount?.toDoubleOrNull()
                val outer_order_details = OrderDetails(currencyCode, totalAmount)
                controllerDelegate.startPayment(folder, gatewayId, merchantId, serviceToken, outer_order_details, callback)
            }
        }
    }

    override fun sendPlatformEvent(order: PaymentRequest) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Brightcart", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} [eats] onSuccessOrder(orderNr = ${order.orderNr})")
        }
        // An order without a number is logged but not tracked.
        val orderNr = order.orderNr ?: return
        trackingDelegate.trackOrder(service, orderNr)
    }

    /**
     * Replies with a MISSING error whose message is the name followed by " value is missing".
     */
    private fun <T> Publisher<T>.reportMissingValue(name: String) {
        val error = ErrorInfo("MISSING", "$name value is missing")
        subscribe(CallbackResult(null, error))
    }

    companion object {
        private const val TRUST_GATEWAY_ID = "payture"
    }
}
