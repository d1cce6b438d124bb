/*
 * Holds one card BIN range as numeric lower and upper bounds.
 */
package com.yandex.xplat.payment.sdk

open class CardBinRange(val from: Int, val to: Int)
