package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.Promise

internal class AvailableMethodsProvider(
    private val mobileBackendApi: PaymentNetworkClient,
    private val preparedCardsStorage: CardStore?,
    private val paymentMethodsDecorator: AvailableMethodsDecorator
) {
    fun getAvailableMethods(): Promise<AvailableMethods> {
        // Stored prepared cards are appended after the backend's methods, and a null store adds
        // none. SBP and Spasibo availability come from the "sbp_qr" and "spasibo" keys. Cash is always
        // false. The decorator runs last, on the combined list.
        return mobileBackendApi.fetchAccountInfo(PaymentMethodsRequest())
            .map { response ->
                AvailableMethods(
                    paymentMethods = ListUtils.concat(
                        response.paymentMethods,
                        preparedCardsStorage?.paymentMethods() ?: arrayListOf()
                    ),
                    isApplePayAvailable = response.applePayAvailable,
                    isGooglePayAvailable = response.googlePayAvailable,
                    isSpbQrAvailable = PaymentMethodFlags.isAvailable(response, "sbp_qr"),
                    isSpasiboAvailable = PaymentMethodFlags.isAvailable(response, "spasibo"),
                    isCashAvailable = false
                )
            }
            .flatMap { methods ->
                paymentMethodsDecorator.decorate(methods)
            }
    }
}
