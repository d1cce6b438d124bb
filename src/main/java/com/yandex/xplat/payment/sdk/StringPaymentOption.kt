package com.yandex.xplat.payment.sdk

/**
 * Payment option that carries only a raw string value.
 */
class StringPaymentOption(val value: String) : PaymentBase()
