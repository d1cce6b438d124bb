package app.log

/**
 * Log levels with their logcat priorities: the same enum as [logging.LogLevel].
 */
typealias LogLevel2 = logging.LogLevel
