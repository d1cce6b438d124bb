/*
 * Checks a CvvField's value with isValid, giving the default CustomErrorMessage when it fails and
 * null when it passes.
 */
package com.yandex.xplat.payment.sdk

internal class CardFieldValidator : Validator<CvvField>() {
    override fun validate(field: CvvField): CustomErrorMessage? {
        if (!isValid(field.value)) {
            return CustomErrorMessage.factory.default
        }
        return null
    }
}
