package com.yandex.passport.internal.methods

import com.yandex.passport.internal.network.response.PaymentAuthArguments

class PaymentAuthArgumentsMethod(arguments: PaymentAuthArguments?) :
    MethodRequest<PaymentAuthArguments?>(PaymentAuthArgumentsField, arguments)
