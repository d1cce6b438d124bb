package com.yandex.passport.internal.util

object DebugFlag {

    // No file sets this flag, so the text field hints stay as the layouts give them.
    fun isEnabled(): Boolean = false
}
