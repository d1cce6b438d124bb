/*
 * Subtype of the runtime-unknown error with the fixed message payment_auth.required. Its
 * constructor copies two fields from PaymentAuthArguments into private properties.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.internal.network.response.PaymentAuthArguments

public class PassportPaymentAuthRequiredException : PassportRuntimeUnknownException {

    private val paymentAuthTitle: String
    private val paymentAuthDescription: String

    public constructor(arguments: PaymentAuthArguments) : super("payment_auth.required") {
        paymentAuthTitle = arguments.paymentAuthContextId
        paymentAuthDescription = arguments.paymentAuthUrl
    }
}
