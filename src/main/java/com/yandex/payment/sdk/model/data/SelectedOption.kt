/*
 * Tags a PaymentOption as either an existing option or a new card. fromOption leaves card null,
 * while fromNewCard builds the option from the new-card method id and keeps the card alongside it.
 */
package com.yandex.payment.sdk.model.data

import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentMethodIds
import com.yandex.xplat.payment.sdk.toPaymentMethod

internal class SelectedOption(val type: Type, val option: PaymentOption, val card: NewCard?) {
    enum class Type {OPTION, NEW_CARD }

    companion object {
        fun fromOption(option: PaymentOption): SelectedOption {
            return SelectedOption(Type.OPTION, option, null)
        }

        fun fromNewCard(card: NewCard): SelectedOption {
            val paymentMethod = toPaymentMethod(PaymentMethodIds.FACTORY.getNewCardMethodId(), card)
            // Only the identifier, account and system are taken from the converted payment method.
            val paymentOption = PaymentOption(paymentMethod.identifier, paymentMethod.account, paymentMethod.system)

            return SelectedOption(Type.NEW_CARD, paymentOption, card)
        }
    }
}
