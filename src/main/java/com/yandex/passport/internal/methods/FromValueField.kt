package com.yandex.passport.internal.methods

object FromValueField : StringBundleField("from-value")
