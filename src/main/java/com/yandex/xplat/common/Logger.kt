/*
 * A two-level message sink that LoggerRegistry uses for error and info output.
 */
package com.yandex.xplat.common

interface Logger {
    fun error(message: String);
    fun info(message: String);
}
