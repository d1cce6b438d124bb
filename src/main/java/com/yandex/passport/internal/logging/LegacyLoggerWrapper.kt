/*
 * Forwards each log call and the enabled check directly to the wrapped PassportEvent, with no
 * filtering or formatting; isEnabled is re-read from it on every access.
 */
package com.yandex.passport.internal.logging

import app.log.Logger
import com.yandex.passport.api.PassportEvent

/**
 * Wraps [PassportEvent] into the [Logger] interface
 */
internal class LegacyLoggerWrapper(private val wrapped: PassportEvent): Logger {

    override fun log(message: String?, throwable: Throwable?) {
        wrapped.log(message, throwable)
    }

    override val isEnabled: Boolean
        get() = wrapped.isEnabled
}
