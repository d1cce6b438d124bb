/*
 * Checks an email field with Helpers.validateEmail. It returns null when the email is valid and
 * the factory's default error message otherwise, so a null result means success.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.utils.Helpers
import com.yandex.xplat.payment.sdk.CustomErrorMessage
import com.yandex.xplat.payment.sdk.EmailValidator
import com.yandex.xplat.payment.sdk.Validator

internal class RegexpCardEmailValidator : Validator<EmailValidator>() {

    override fun validate(field: EmailValidator): CustomErrorMessage? {
        return if (Helpers.validateEmail(field.value)) {
            null
        } else {
            CustomErrorMessage.factory.default
        }
    }
}
