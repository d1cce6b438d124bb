/*
 * Checks a phone field with Helpers.validatePhone. It returns null when the number is valid and
 * the factory's default error message otherwise, so a null result means the field passed.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.utils.Helpers
import com.yandex.xplat.payment.sdk.CustomErrorMessage
import com.yandex.xplat.payment.sdk.StringPaymentOption
import com.yandex.xplat.payment.sdk.Validator

internal class RegexpCardPhoneValidator : Validator<StringPaymentOption>() {

    override fun validate(field: StringPaymentOption): CustomErrorMessage? {
        return if (Helpers.validatePhone(field.value)) {
            null
        } else {
            CustomErrorMessage.factory.default
        }
    }
}
