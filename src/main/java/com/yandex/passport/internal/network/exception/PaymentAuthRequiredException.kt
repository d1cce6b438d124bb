package com.yandex.passport.internal.network.exception

import com.yandex.passport.internal.network.response.PaymentAuthArguments

class PaymentAuthRequiredException(val arguments: PaymentAuthArguments) : Exception()
