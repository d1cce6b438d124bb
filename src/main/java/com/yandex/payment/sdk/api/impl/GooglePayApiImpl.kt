/*
 * Exposes Google Pay through the public payment API. It turns a Google Pay token into a trust
 * payment method, checks whether Google Pay is available, and obtains a token through
 * GooglePayWrapper. The binding and availability results reach the caller through onMain. Token
 * creation reports through the wrapper's completion unchanged.
 */
package com.yandex.payment.sdk.api.impl

import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.toGooglePayTrustMethod
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.payment.sdk.GooglePayApi

internal class GooglePayApiImpl(
    private val googlePayWrapper: GooglePayWrapper,
    private val payBinding: GooglePayApi,
    private val availabilityChecker: GooglePaymentModel.AvailabilityChecker
) : PaymentApi.GooglePayApi {
    override fun bindGooglePayToken(
        googlePayToken: GooglePayToken,
        orderTag: String,
        completion: Result<GooglePayTrustMethod, PaymentKitError>
    ) {
        // The orderTag goes to createPayment together with the raw token string. Any error is
        // converted with PaymentKitError.from before it reaches the caller.
        payBinding.createPayment(googlePayToken.token, orderTag).fold({ tokens ->
            onMain {
                completion.onSuccess(tokens.toGooglePayTrustMethod())
            }
        }, { error ->
            onMain {
                completion.onFailure(PaymentKitError.from(error))
            }
        })
    }

    override fun isGooglePayAvailable(completion: (Boolean) -> Unit) {
        // A failed availability check is reported as false, not as an error, so the caller always
        // receives a plain boolean.
        availabilityChecker.isAvailable().fold({ isAvailable ->
            onMain {
                completion(isAvailable)
            }
        }, {
            onMain {
                completion(false)
            }
        })
    }

    override fun makeGooglePayToken(
        orderDetails: OrderDetails,
        completion: Result<GooglePayToken, PaymentKitError>
    ) {
        googlePayWrapper.pay(orderDetails.amount, orderDetails.currency, completion)
    }
}
