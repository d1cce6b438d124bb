/*
 * Accepts a card-number field only when parseInt returns a value for its text; otherwise it
 * returns the default error message.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseInt

internal class CardNumberPrefixValidator : Validator<StatusMessage>() {
    override fun validate(field: StatusMessage): CustomErrorMessage? {
        return if (parseInt(field.value) == null) {
            CustomErrorMessage.factory.default
        } else {
            null
        }
    }
}
