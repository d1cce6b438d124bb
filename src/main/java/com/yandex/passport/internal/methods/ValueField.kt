package com.yandex.passport.internal.methods

object ValueField : OptionalStringBundleField("stash-value")

class ValueMethod(value: String?) : MethodRequest<String?>(ValueField, value)
