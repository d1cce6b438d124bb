package com.yandex.xplat.payment.sdk

/**
 * The bank that acquires a payment. No file of the tree names an acquirer, so there are no
 * constants yet and a response's acquirer always reads as null.
 */
enum class Acquirer
