/*
 * Takes new card data or a CVV for binding and payment.
 */
package com.yandex.payment.sdk.api.impl

import com.yandex.xplat.payment.sdk.NewCard

interface InternalPaymentApi {
    fun bindCardData(card: NewCard)
    fun provideCvv(cvv: String)
    fun payNewCard(card: NewCard)
}
