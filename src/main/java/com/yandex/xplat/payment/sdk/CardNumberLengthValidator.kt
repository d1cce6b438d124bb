/*
 * Rejects a card number whose text length differs from a required length; forSystem takes that
 * length from the rule that VerifyResultMiddleware returns for a card brand.
 */
package com.yandex.xplat.payment.sdk

class CardNumberLengthValidator(private val length: Int): Validator<StatusMessage>() {

    override fun validate(field: StatusMessage): CustomErrorMessage? {
        // The match must be exact: with a required length of 16, values of 15 or 17 characters
        // both get the default error, and spaces count as characters.
        return if (field.value.length != this.length) {
            CustomErrorMessage.factory.default
        } else {
            null
        }
    }

    companion object {
        fun forSystem(paymentSystem: CardBrand): CardNumberLengthValidator {
            val rule = VerifyResultMiddleware.forSystem(paymentSystem)
            return CardNumberLengthValidator(rule.length)
        }
    }
}
