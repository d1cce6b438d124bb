/*
 * Abstraction for loading a user's payment options, allowing the controller to work without a
 * fixed network source.
 */
package app.eats

import io.reactivex.Single
import app.payment.ServiceType
import com.zennolix.android.dto.eats.EatsPaymentOptions
import geo.Coordinates

interface PaymentOptionsProvider {

    fun getPaymentOptions(service: ServiceType, identity: Identity2, location: Coordinates): Single<EatsPaymentOptions>

}
