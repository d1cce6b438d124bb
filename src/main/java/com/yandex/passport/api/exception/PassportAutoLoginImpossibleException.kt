/*
 * Auto-login failure carrying only a message supplied by the caller.
 */
package com.yandex.passport.api.exception

public class PassportAutoLoginImpossibleException : PassportException {

    public constructor(message: String) : super(message)

    public companion object
}
