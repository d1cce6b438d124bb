/*
 * Accepts a CVV only when parseLong returns a value for its text; otherwise it returns the default
 * error message.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseLong

public class CvvValidator(): Validator<CvvField>() {
    override fun validate(field: CvvField): CustomErrorMessage? {
        return if (parseLong(field.value) == null) {
            CustomErrorMessage.factory.default
        } else {
            null
        }
    }
}
