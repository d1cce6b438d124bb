package com.yandex.passport.internal.methods

object UserCodeField : StringBundleField("user-code")
