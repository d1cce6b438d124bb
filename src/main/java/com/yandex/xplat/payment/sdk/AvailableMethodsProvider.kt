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
        // none. SBP and Plus availability come from the "sbp_qr" and "spasibo" keys. UMP is always
        // false. The decorator runs last, on the combined list.
        return mobileBackendApi.fetchPaymentMethods(PaymentMethodsRequest())
            .map { response ->
                AvailableMethods(
                    paymentMethods = ListUtils.concat(
                        response.paymentMethods,
                        preparedCardsStorage?.cards ?: arrayListOf()
                    ),
                    googlePayAvailable = response.googlePayAvailable,
                    applePayAvailable = response.applePayAvailable,
                    sbpAvailable = PaymentMethodFlags.isAvailable(response, "sbp_qr"),
                    yandexPlusAvailable = PaymentMethodFlags.isAvailable(response, "spasibo"),
                    umpAvailable = false
                )
            }
            .flatMap { methods ->
                paymentMethodsDecorator.decorate(methods)
            }
    }
}
