package com.yandex.xplat.payment.sdk

internal class CardFieldValidator : Validator<Field2>() {
    /**
     * Only the Luhn checksum is checked. A failure returns the default message.
     */
    override fun validate(field: Field2): CustomErrorMessage? {
        if (!LuhnValidator.isValid(field.value)) {
            return CustomErrorMessage.defaultError()
        }
        return null
    }
}
