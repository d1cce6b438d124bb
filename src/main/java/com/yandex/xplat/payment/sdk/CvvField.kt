/*
 * Wraps the raw CVV text as a PaymentBase field so that Validator subclasses can check it.
 */
package com.yandex.xplat.payment.sdk

class CvvField(val value: String): PaymentBase() {
}
