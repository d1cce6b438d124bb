package com.yandex.passport.internal.methods

object ExtraField : OptionalStringBundleField("extra")

class ExtraMethod(extra: String?) : MethodRequest<String?>(ExtraField, extra)
