/*
 * Pending-authorization error with the fixed message authorization_pending.
 */
package com.yandex.passport.api.exception

public class PassportAuthorizationPendingException : PassportException(
    "authorization_pending"
) {
    public companion object
}
