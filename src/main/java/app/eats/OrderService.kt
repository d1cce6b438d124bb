/*
 * Declares the order and payment operations the eats feature runs for an identity. The payment
 * method list comes back as a Single, and the other results come back as a Maybe, which may
 * complete empty. The two result callbacks are marked for the main thread and receive the request
 * code and intent of an activity result.
 */
package app.eats

import io.reactivex.Maybe
import io.reactivex.Single
import android.content.Intent
import androidx.annotation.MainThread
import app.payment.CloseSignal
import app.payment.PaymentMethod2
import app.payment.ServiceType
import com.yandex.payment.sdk.model.data.OrderDetails
import geo.Coordinates

interface OrderService {
  fun observeOrders(service: ServiceType, identity: Identity2, location: Coordinates): Single<PaymentMethodsResult>

  fun getOrder(service: ServiceType, identity: Identity2, serviceToken: String): Maybe<PaymentMethod2>

  fun createOrder(service: ServiceType, identity: Identity2, location: Coordinates): Maybe<PaymentMethod2>

  fun payOrder(identity: Identity2, gatewayId: String, merchantId: String, serviceToken: String, orderDetails: OrderDetails): Maybe<CloseSignal>

  @MainThread
  fun onActivityResult(requestCode: Int, data: Intent?)

  @MainThread
  fun onPaymentResult(requestCode: Int, data: Intent?)

}
