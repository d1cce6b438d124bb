/*
 * URL error carrying only the caller's message, with no cause.
 */
package com.yandex.passport.api.exception

public class PassportInvalidUrlException(message: String) : PassportException(message)
