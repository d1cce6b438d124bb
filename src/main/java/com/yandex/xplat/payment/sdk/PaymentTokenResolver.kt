package com.yandex.xplat.payment.sdk

// Prefers the merchant's token and falls back to the response's own value
internal fun getPaymentToken(response: PaymentResponse): String {
    // A merchant info whose token is null also falls through to the fallback.
    val merchantToken = response.merchantInfo?.token
    if (merchantToken != null) {
        return merchantToken
    }
    return response.total
}
