/*
 * Carries a purchase token and email, plus an optional order tag.
 */
package com.yandex.xplat.payment.sdk

open class PurchaseData(val purchaseToken: String, val email: String, val orderTag: String?)
