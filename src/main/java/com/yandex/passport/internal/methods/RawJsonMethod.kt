package com.yandex.passport.internal.methods

object RawJsonMethod : StringBundleField("raw-json")
