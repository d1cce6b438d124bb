package com.yandex.passport.api.exception

/**
 * Thrown when the user cancelled the sign-in.
 */
public class PassportLoginException : PassportException()
