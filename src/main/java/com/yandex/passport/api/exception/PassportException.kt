/*
 * Abstract base for the SDK's exceptions. Its four constructors pass message and cause straight to
 * Exception, so subclasses can choose any combination.
 */
package com.yandex.passport.api.exception

/**
 * General exception in Passport SDK.
 */
public abstract class PassportException : Exception {
    public constructor() : super()

    public constructor(message: String) : super(message)

    public constructor(cause: Throwable) : super(cause)

    public constructor(message: String, cause: Throwable) : super(message, cause)
}
