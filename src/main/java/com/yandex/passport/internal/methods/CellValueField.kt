package com.yandex.passport.internal.methods

object CellValueField : StringBundleField("stash-cell")
