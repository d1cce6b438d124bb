/*
 * Logging contract taking a level and tag per message, with log for throwables and logMessage
 * without one; NoOp reports disabled and ignores both.
 */
package app.log

import logging.LogLevel

interface TaggedLogger {
    fun log(logLevel: LogLevel2, tag: String, message: String, th: Throwable)

    fun logMessage(logLevel: LogLevel2, tag: String, message: String)

    val isEnabled: Boolean

    object NoOp : TaggedLogger {
        override val isEnabled = false
        override fun log(logLevel: LogLevel2, tag: String, message: String, th: Throwable) {}
        override fun logMessage(logLevel: LogLevel2, tag: String, message: String) {}
    }
}
