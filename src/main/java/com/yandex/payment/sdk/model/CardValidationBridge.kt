/*
 * Turns a CardValidationConfig into the CardValidators set that checks card input. Card-number
 * checks are gathered in a CalibratorRegistry of CvvField validators, and expiry checks in one of
 * ViewPool validators. Optional config parts (BIN ranges, minimum expiry, custom error text) add a
 * validator only when they are present. The two private builders repeat the same steps for each
 * sub-config and return just that composite.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.model.data.CardBinValidationConfig
import com.yandex.payment.sdk.model.data.CardExpirationDateValidationConfig
import com.yandex.payment.sdk.model.data.CardValidationConfig
import com.yandex.xplat.payment.sdk.ExpiryDateValidator as AdKey
import com.yandex.xplat.payment.sdk.BinRangeValidator
import com.yandex.xplat.payment.sdk.CompositeValidator as CalibratorRegistry
import com.yandex.xplat.payment.sdk.CardBinRangeBuilder
import com.yandex.xplat.payment.sdk.ViewPool
import com.yandex.xplat.payment.sdk.CardFieldValidator
import com.yandex.xplat.payment.sdk.CardNumberPrefixValidator
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.CustomErrorMessage
import com.yandex.xplat.payment.sdk.CvvValidator
import com.yandex.xplat.payment.sdk.ExpiryDateMinimumValidator
import com.yandex.xplat.payment.sdk.CvvField
import com.yandex.xplat.payment.sdk.Validator

internal fun CardValidationConfig.build(): CardValidators {
    val binConfig = this.binConfig

    val binValidators = CalibratorRegistry<CvvField>()
        .add(CvvValidator())
        .add(CardFieldValidator())
    val ranges = binConfig.ranges
    // A non-null but empty list still adds a BinRangeValidator, built from a builder that had no
    // ranges added.
    if (ranges != null) {
        var builder = CardBinRangeBuilder()
        for (r in ranges) {
            // addRange's result is reassigned on each pass, and each pair's first and second go to
            // it in that order.
            builder = builder.addRange(r.first, r.second)
        }
        // A null errorMessage falls back to the factory default; otherwise the text is wrapped by
        // CustomErrorMessage.factory.create.
        binValidators.add(
            BinRangeValidator(
                builder.build(),
                binConfig.errorMessage?.let { CustomErrorMessage.factory.create(it) }
                    ?: CustomErrorMessage.factory.default,
            )
        )
    }

    val expirationDateConfig = this.expirationDateConfig
    val expirationValidators = CalibratorRegistry<ViewPool>()
        .add(AdKey())
    val minYear = expirationDateConfig.minExpirationYear
    val minMonth = expirationDateConfig.minExpirationMonth
    // Both bounds must be set. A year with no month, or a month with no year, adds no minimum
    // check and leaves only AdKey.
    if (minYear != null && minMonth != null) {
        expirationValidators.add(
            ExpiryDateMinimumValidator.create(
                minYear,
                minMonth,
                expirationDateConfig.errorMessage?.let { CustomErrorMessage.factory.create(it) }
                    ?: CustomErrorMessage.factory.default,
            )
        )
    }

    // Arguments are positional: the BIN composite, the expiry composite, then the prefix, email
    // and phone validators.
    return CardValidators(
        binValidators,
        expirationValidators,
        CardNumberPrefixValidator(),
        RegexpCardEmailValidator(),
        RegexpCardPhoneValidator(),
    )
}

/**
 * Applies the same steps as the BIN half of the extension above, to a CardBinValidationConfig on
 * its own.
 */
private fun CardBinValidationConfig.build(): Validator<CvvField> {
    val binValidators = CalibratorRegistry<CvvField>()
        .add(CvvValidator())
        .add(CardFieldValidator())
    val ranges = this.ranges
    if (ranges != null) {
        var builder = CardBinRangeBuilder()
        for (r in ranges) {
            builder = builder.addRange(r.first, r.second)
        }
        binValidators.add(
            BinRangeValidator(
                builder.build(),
                errorMessage?.let { CustomErrorMessage.factory.create(it) }
                    ?: CustomErrorMessage.factory.default,
            )
        )
    }
    return binValidators
}

/**
 * Like the expiry half above: AdKey always, plus a minimum check only when year and month are both
 * set.
 */
private fun CardExpirationDateValidationConfig.build(): Validator<ViewPool> {
    val expirationValidators = CalibratorRegistry<ViewPool>()
        .add(AdKey())
    val minYear = this.minExpirationYear
    val minMonth = this.minExpirationMonth
    if (minYear != null && minMonth != null) {
        expirationValidators.add(
            ExpiryDateMinimumValidator.create(
                minYear,
                minMonth,
                errorMessage?.let { CustomErrorMessage.factory.create(it) }
                    ?: CustomErrorMessage.factory.default,
            )
        )
    }
    return expirationValidators
}
