package com.yandex.xplat.payment.sdk

/**
 * Wraps the payer's email as entered, so that an email Validator can be typed to it.
 */
class EmailValidator(val value: String) : PaymentBase()
