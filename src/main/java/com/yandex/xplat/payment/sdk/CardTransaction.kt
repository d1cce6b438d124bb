/*
 * Pairs a card id with an rrn value that may be null.
 */
package com.yandex.xplat.payment.sdk

internal class CardTransaction(val cardId: String, val rrn: String?)
