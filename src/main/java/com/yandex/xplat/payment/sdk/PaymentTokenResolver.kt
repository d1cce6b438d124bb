package com.yandex.xplat.payment.sdk

// Prefers the merchant's token and falls back to the response's own value
fun getPaymentToken(response: Experiments): String {
    // A merchant info whose token is null also falls through to the fallback.
    if (response.getMerchantInfo() != null
            && response.getMerchantInfo().getToken() != null) {
        return response.getMerchantInfo().getToken()
    }
    return response.getTotal()
}
