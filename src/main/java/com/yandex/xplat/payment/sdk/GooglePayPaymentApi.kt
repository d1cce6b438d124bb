/*
 * Turns a Google Pay token into a Trust payment by sending it to the Diehard backend's bind call,
 * together with the payer token, the service token, the order tag and the region.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

internal open class GooglePayPaymentApi(
    private val payer: Payer2,
    private val merchant: ServiceInfo,
    private val diehardBackendAPI: DiehardBackendApi,
    private val regionId: Int
) : GooglePayApi {
    override fun createPayment(googlePayToken: String, orderTag: String): Promise<TrustPayment> {
        val request = BindGooglePayTokenRequest(payer.token,
                merchant.serviceToken,
                orderTag,
                googlePayToken,
                regionId
        )
        val promise = diehardBackendAPI.bindGooglePayToken(request)
                .map {
                    TrustPayment(it.paymentMethodId, it.trustPaymentId)
                }
        // The mapped promise is wrapped in the createGooglePayPayment event tracking before it is
        // returned.
        return PaymentSdkHolder.events().createGooglePayPayment().track(promise)
    }
}
