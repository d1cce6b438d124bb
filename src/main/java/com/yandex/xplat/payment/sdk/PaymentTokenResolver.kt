package com.yandex.xplat.payment.sdk

// What PaymentGateway.pay takes first: the order's total, which Google Pay shows as the final price
internal fun getPaymentToken(response: PaymentResponse): String {
    return response.total
}
