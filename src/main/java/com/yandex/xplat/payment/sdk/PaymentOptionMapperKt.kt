/*
 * Maps a PaymentOption and whether it is selected to a Bridarel value by visiting the option.
 * mapOption passes option.accept a DiaryEventReporter built from nine lambdas, and the lambda for
 * the option's kind asks PaymentSdkHolder.events() to create a value from the matching
 * PaymentMethodType and the selection flag.
 */
package com.yandex.xplat.payment.sdk

import bridarel.analytics.Bridarel

internal fun mapOption(option: PaymentOption, isSelected: Boolean): Bridarel {
    // The lambdas are passed by position, so their order must match DiaryEventReporter's
    // constructor parameters; each ignores its argument and depends only on which slot it fills.
    return option.accept(DiaryEventReporter<Bridarel>({ NewCard ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.NEW_CARD,
            isSelected
        )
    },{ Spasibo ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.SPASIBO,
            isSelected
        )
    },{ ExistingCard ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.EXISTING_CARD,
            isSelected
        )
    },{ AddedCard ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.ADDED_CARD,
            isSelected
        )
    },{ googlePay ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.GOOGLE_PAY,
            isSelected
        )
    },{ applePay ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.APPLE_PAY,
            isSelected
        )
    },{ sbp ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.SBP,
            isSelected
        )
    },{ cash ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.CASH,
            isSelected
        )
    },{ tinkoffCredit ->
        PaymentSdkHolder.events().create(
            PaymentMethodType.TINKOFF_CREDIT,
            isSelected
        )
    }))
}
