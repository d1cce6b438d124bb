package com.yandex.xplat.payment.sdk

import bridarel.analytics.Bridarel

/**
 * Builds the analytics event for one payment option, tagged with its method type and whether it is
 * the selected one.
 */
internal fun mapOption(option: PaymentOption, isSelected: Boolean): Bridarel {
    // The lambdas are passed by position, so their order must match the visitor's parameters.
    // Swapping two of them would log the wrong method type without any compile error.
    return option.accept(PaymentOptionVisitorFunctions<Bridarel>({ NewCard ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.NEW_CARD,
            isSelected
        )
    },{ Spasibo ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.SPASIBO,
            isSelected
        )
    },{ ExistingCard ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.EXISTING_CARD,
            isSelected
        )
    },{ AddedCard ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.ADDED_CARD,
            isSelected
        )
    },{ googlePay ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.GOOGLE_PAY,
            isSelected
        )
    },{ applePay ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.APPLE_PAY,
            isSelected
        )
    },{ sbp ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.SBP,
            isSelected
        )
    },{ cash ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.CASH,
            isSelected
        )
    },{ tinkoffCredit ->
        PaymentSdkHolder.bridarelFactory().create(
            PaymentMethodType.TINKOFF_CREDIT,
            isSelected
        )
    }))
}
