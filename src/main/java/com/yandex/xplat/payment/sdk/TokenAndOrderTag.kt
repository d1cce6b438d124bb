/*
 * Pairs a required token with an optional order tag.
 */
package com.yandex.xplat.payment.sdk

open class TokenAndOrderTag(val token: String, val orderTag: String?)
