/*
 * A shared map of named loggers held in a companion object. setLogger stores a logger under the
 * default name. logError and logInfo go only to that default logger and quietly drop messages
 * until one is set.
 */
package com.yandex.xplat.common

open class LoggerRegistry {
    companion object {
        private val defaultName = "default"
        private val loggers: MutableMap<String, Logger> = mutableMapOf()

        fun setLogger(logger: Logger) {
            putLogger(defaultName, logger)
        }

        fun putLogger(name: String, value: Logger) {
            loggers[name] = value
        }

        val logger: Logger?
            get() = loggers[defaultName]

        fun logError(message: String) {
            logger?.error(message)
        }

        fun logInfo(message: String) {
            logger?.info(message)
        }
    }
}
