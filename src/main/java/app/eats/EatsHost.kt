/*
 * Defines what the eats screen needs from its host: the shared EatsWebSession, page display and
 * URL opening, event tracking, loading and back handling, payment and order lookups, a
 * confirmation prompt, and closing.
 */
package app.eats

import androidx.annotation.MainThread
import app.payment.CloseSignal
import app.payment.PaymentLocation
import app.payment.PaymentMethod2
import app.payment.PaymentMethodHolder
import app.payment.PaymentMethodsState
import app.payment.UrlLoader
import com.yandex.payment.sdk.model.data.OrderDetails
import ru.yandex.taxi.ixbelia.Publisher

/**
 * All calls happen on the main thread. Payment and delivery requests answer through a callback or
 * a Publisher, never a return value.
 */
@MainThread
interface EatsHost {

    val content: EatsWebSession

    fun showPage(url: String)
    fun trackEvent(action: String, status: Int, reason: String)
    fun setBackHandler(provider: ((UrlLoader) -> Unit)?)
    fun setLoading(loading: Boolean)
    fun openUrl(url: String)

    fun startPayment(
        identity: Identity2,
        orderId: String,
        orderNumber: String,
        paymentMethod: String,
        orderDetails: OrderDetails,
        publisher: Publisher<CloseSignal>
    )

    /**
     * Takes the same identity and location as requestOrderInfo but reports a PaymentMethodsState
     * instead of a PaymentMethodHolder.
     */
    fun requestPaymentStatus(
        identity: Identity2,
        location: PaymentLocation,
        callback: (PaymentMethodsState) -> Unit
    )

    fun requestDeliveryInfo(
        identity: Identity2,
        orderId: String,
        publisher: Publisher<PaymentMethod2>
    )

    fun requestOrderInfo(
        identity: Identity2,
        location: PaymentLocation,
        callback: (PaymentMethodHolder) -> Unit
    )

    fun showConfirmation(
        positiveHandler: () -> Unit,
        negativeHandler: () -> Unit
    )

    fun close()
    fun dismiss()
}
