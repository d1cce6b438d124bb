/*
 * Builds loggers from a PassportConfiguration, wrapping its event or logger property when set and
 * returning the matching NoOp logger when it is null, so neither method returns null.
 */
package com.yandex.passport.internal.logging

import app.log.Logger
import app.log.TaggedLogger
import com.yandex.passport.api.PassportConfiguration

object LoggerFactory {

    fun createLegacyLogger(properties: PassportConfiguration): Logger {
        return properties.event?.let {
            LegacyLoggerWrapper(it)
        } ?: Logger.NoOp
    }

    fun createLogger(properties: PassportConfiguration): TaggedLogger {
        return properties.logger?.let {
            LevelMappingLogger(it)
        } ?: TaggedLogger.NoOp
    }
}
