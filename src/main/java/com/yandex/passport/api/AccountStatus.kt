/*
 * Pairs a PassportAccount with a flag telling whether it is logged in.
 */
package com.yandex.passport.api

public interface AccountStatus {

    public val account: PassportAccount

    public val isLoggedIn: Boolean
}
