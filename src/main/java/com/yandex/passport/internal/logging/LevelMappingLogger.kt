/*
 * Adapts the wrapped Logger to TaggedLogger: both log methods pass the level through
 * toPassportLevel and hand over the tag, message and throwable unchanged.
 */
package com.yandex.passport.internal.logging

import app.log.LogLevel2 as LogLevel
import app.log.TaggedLogger
import com.yandex.passport.api.Logger
import com.yandex.passport.api.PassportLogLevel

/**
 * Wraps [Logger] into the [TaggedLogger] interface, mapping log levels
 */
internal class LevelMappingLogger(private val wrapped: Logger) : TaggedLogger {

    /**
     * Convert log level from universal [LogLevel] to [PassportLogLevel]
     *
     * @param logLevel [LogLevel] object
     * @return [PassportLogLevel] object
     */
    private fun toPassportLevel(logLevel: LogLevel): PassportLogLevel {
        // The when has no else branch and must cover all six LogLevel values, so a new LogLevel
        // value will not compile until it gets a PassportLogLevel mapping here.
        return when (logLevel) {
            LogLevel.VERBOSE -> PassportLogLevel.VERBOSE
            LogLevel.DEBUG -> PassportLogLevel.DEBUG
            LogLevel.INFO -> PassportLogLevel.INFO
            LogLevel.WARN -> PassportLogLevel.WARN
            LogLevel.ERROR -> PassportLogLevel.ERROR
            LogLevel.ASSERT -> PassportLogLevel.ASSERT
        }
    }

    override fun log(logLevel: LogLevel, tag: String, message: String, th: Throwable) {
        wrapped.log(toPassportLevel(logLevel), tag, message, th)
    }

    override fun logMessage(logLevel: LogLevel, tag: String, message: String) {
        wrapped.logMessage(toPassportLevel(logLevel), tag, message)
    }

    /**
     * Calls the wrapped isEnabled() on every read, so the value is never cached here.
     */
    override val isEnabled: Boolean
        get() = wrapped.isEnabled()
}
