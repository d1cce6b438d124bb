/*
 * Rejects a card expiry earlier than a fixed minimum month and year, returning an error that the
 * caller supplies instead of the default one. create checks that the month is in range and cuts
 * the year to two digits, so it can be compared with the two-digit year parsed from the field.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseInt

public class ExpiryDateMinimumValidator private constructor(private val minExpirationYear: Int, private val minExpirationMonth: Int, private val validationError: CustomErrorMessage) : Validator<ViewPool>() {
    companion object {
        fun create(minExpirationYear: Int, minExpirationMonth: Int, validationError: CustomErrorMessage): ExpiryDateMinimumValidator {
            if (minExpirationMonth < 1 || minExpirationMonth > 12) {
                throw InvalidArgumentError("Invalid month specified: $minExpirationMonth")
            }
            return ExpiryDateMinimumValidator(
                    minExpirationYear = minExpirationYear % 100,
                    minExpirationMonth = minExpirationMonth,
                    validationError = validationError
            )
        }
    }

    override fun validate(field: ViewPool): CustomErrorMessage? {
        // Parts that cannot be parsed become 0, so an unreadable year fails against any minimum
        // year above 0.
        val valueY = parseInt(field.year) ?: 0
        val valueM = parseInt(field.month) ?: 0

        if (valueY < minExpirationYear) {
            return validationError
        } else if (valueY == minExpirationYear && valueM < minExpirationMonth) {
            return validationError
        }

        return null
    }
}
