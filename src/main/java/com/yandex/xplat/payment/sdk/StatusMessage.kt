/*
 * Wraps a single string value as a PaymentBase.
 */
package com.yandex.xplat.payment.sdk

open class StatusMessage (val value: String) : PaymentBase()
