package com.yandex.passport.api.exception

/**
 * Thrown when the user dismissed the action or the SDK gave no result for it.
 */
public class PassportActionForbiddenException : PassportException()
