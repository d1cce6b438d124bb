package com.yandex.passport.internal.methods

object ClientBoundField : BooleanBundleField("client-bound")

class ClientBoundMethod(isClientBound: Boolean) : MethodRequest<Boolean>(ClientBoundField, isClientBound)
