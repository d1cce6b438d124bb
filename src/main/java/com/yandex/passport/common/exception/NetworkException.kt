/*
 * Open base for network errors; it carries only a message string.
 */
package com.yandex.passport.common.exception

open class NetworkException(message: String) : Exception(message)
