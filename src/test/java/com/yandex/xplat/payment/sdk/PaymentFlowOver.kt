package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.Platform
import com.yandex.xplat.common.Promise

/** A PaymentFlow whose mobile and PCI backends both answer through [network]; no Google Pay. */
internal fun paymentFlowOver(network: NetworkClient): PaymentFlow {
    val serializer = MoshiJsonSerializer()
    return PaymentFlow(
        Payer2("oauth", "1", "payer@test"),
        AsyncResults.resolve(TokenAndOrderTag("payment-token", null)),
        DiehardBackendApi.factory.create(network, serializer, null),
        PaymentNetworkClient.create(network, serializer, "service", { AsyncResults.resolve(null) },
            Platform.android, "1", false, null),
        object : GooglePayApi {
            override fun createPayment(googlePayToken: String, orderTag: String): Promise<TrustPayment> =
                throw UnsupportedOperationException()
        },
        PollingOptions(null, 1000)
    )
}
