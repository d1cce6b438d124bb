package com.yandex.passport.internal.methods

object NormalizedDisplayLoginField : StringBundleField("normalized-display-login")
