/*
 * Defines a logging sink that takes a level, tag and message, with or without a throwable, plus an
 * enabled flag. AndroidLogger forwards every call to android.util.Log. NoOpLogger drops every
 * message but still reports itself as enabled.
 */
package com.yandex.passport.api

import android.util.Log

/**
 * Interface for simple logging
 */
public interface Logger {

    /**
     * Log message with an exception [th]
     */
    public fun log(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable)

    /**
     * Simple log message without throwable
     */
    public fun logMessage(logLevel: PassportLogLevel, tag: String, message: String)

    public fun isEnabled(): Boolean

    /**
     * Sends logs to the Android native logger
     */
    public object AndroidLogger : Logger {
        /**
         * Fixed at true, so isEnabled on this logger always returns true.
         */
        private val myEnabled = true

        /**
         * Picks the Log method that matches the level so that the throwable's stack trace is
         * logged with the message; ASSERT goes to Log.wtf.
         */
        override fun log(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable) {
            when (logLevel) {
                PassportLogLevel.VERBOSE -> Log.v(tag, message, th)
                PassportLogLevel.DEBUG -> Log.d(tag, message, th)
                PassportLogLevel.INFO -> Log.i(tag, message, th)
                PassportLogLevel.WARN -> Log.w(tag, message, th)
                PassportLogLevel.ERROR -> Log.e(tag, message, th)
                PassportLogLevel.ASSERT -> Log.wtf(tag, message, th)
            }
        }

        override fun logMessage(logLevel: PassportLogLevel, tag: String, message: String) {
            // Passes logLevel.value straight through as the android.util.Log priority.
            Log.println(logLevel.value, tag, message)
        }

        override fun isEnabled(): Boolean {
            return myEnabled
        }
    }

    /**
     * Does nothing
     */
    public object NoOpLogger : Logger {

        override fun log(logLevel: PassportLogLevel, tag: String, message: String, th: Throwable) {
        }

        override fun logMessage(logLevel: PassportLogLevel, tag: String, message: String) {
        }

        /**
         * Returns true even though both log methods do nothing, so an isEnabled check does not
         * filter out calls to this logger.
         */
        override fun isEnabled(): Boolean {
            return true
        }
    }

}
