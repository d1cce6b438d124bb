package com.yandex.passport.internal.methods

object DebugJsonField : StringBundleField("debug-json")
