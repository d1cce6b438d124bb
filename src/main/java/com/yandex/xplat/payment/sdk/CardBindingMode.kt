package com.yandex.xplat.payment.sdk

/**
 * v1 binds the plain card fields; v2 binds the encrypted card and verifies it with 3DS.
 */
enum class CardBindingMode {
    v1,
    v2
}
