package com.yandex.passport.internal.methods

object StringBundleResultSerializer : StringBundleField("passport-result-string")
