package com.yandex.passport.api.exception

/**
 * Thrown when deprecated PassportApi is used with incompatible Action.
 */
public class PassportDeprecatedApiUsageException(action: String) :
    PassportException("Action $action is not supported on deprecated api")
