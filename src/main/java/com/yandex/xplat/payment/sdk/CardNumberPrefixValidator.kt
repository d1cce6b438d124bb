package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseIntOrNull

internal class CardNumberPrefixValidator : Validator<StatusMessage>() {
    override fun validate(field: StatusMessage): CustomErrorMessage? {
        // This only checks that the value parses as an Int. The digit count is left to
        // CardNumberLengthValidator.
        return if (field.value.parseIntOrNull() == null) {
            CustomErrorMessage.factory.defaultError()
        } else {
            null
        }
    }
}
