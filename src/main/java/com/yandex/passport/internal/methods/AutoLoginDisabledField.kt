package com.yandex.passport.internal.methods

object AutoLoginDisabledField : BooleanBundleField("auto-login-disabled")

class AutoLoginDisabledMethod(isDisabled: Boolean) : MethodRequest<Boolean>(AutoLoginDisabledField, isDisabled)
