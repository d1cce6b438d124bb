package com.yandex.passport.api.exception

/**
 * The session cookie was rejected by the backend.
 */
public class PassportCookieInvalidException : PassportException("Invalid cookie")
