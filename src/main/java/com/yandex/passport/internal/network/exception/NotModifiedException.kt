package com.yandex.passport.internal.network.exception

object NotModifiedException : Exception() {
    @JvmStatic
    val instance: NotModifiedException
        get() = this
}
