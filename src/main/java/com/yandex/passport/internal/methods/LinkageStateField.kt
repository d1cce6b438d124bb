package com.yandex.passport.internal.methods

object LinkageStateField : StringBundleField("linkage-state")
