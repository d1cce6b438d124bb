/*
 * Open base for unclassified SDK errors. Unlike PassportException it has no no-argument
 * constructor, so subclasses must give a message or a cause.
 */
package com.yandex.passport.api.exception

/**
 * Unknown exception in Passport SDK.
 */
public open class PassportRuntimeUnknownException : PassportException {

    public constructor(message: String) : super(message)

    public constructor(cause: Throwable) : super(cause)

    public constructor(message: String, cause: Throwable) : super(message, cause)
}
