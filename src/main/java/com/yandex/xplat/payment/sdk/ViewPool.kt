/*
 * Holds a month and a year as strings on top of PaymentBase.
 */
package com.yandex.xplat.payment.sdk

open class ViewPool(val month: String, val year: String) : PaymentBase()
