package com.yandex.passport.api.exception

/**
 * The authorization code was rejected by the backend.
 */
public class PassportCodeInvalidException : PassportException("Invalid authorization code")
