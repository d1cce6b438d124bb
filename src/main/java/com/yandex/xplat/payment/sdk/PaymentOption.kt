package com.yandex.xplat.payment.sdk

import android.os.Parcelable

/**
 * A payment option is a uniform way to process a user decision on a way of payment.
 * A payment option could represent either a payment method or a possibility to pay using
 * new card.
 */
interface PaymentOption: Parcelable {

    /**
     * Accepts big visitor which can dispatch payment option for each available type and
     * return a result.
     *
     * @param visitor a visitor which can process each type of payment option.
     * @return a result based on provided visitor.
     */
    fun <T> accept(visitor: PaymentOptionVisitor<T>): T

    /**
     * Unique identifier, represents this payment option.
     */
    val id: String
}
