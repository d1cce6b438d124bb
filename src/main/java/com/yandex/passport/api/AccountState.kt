/*
 * Holds read-only flags and the login for an account's sign-in state.
 */
package com.yandex.passport.api

interface AccountState {

    val isAuthorized: Boolean

    val login: String

    val isPhoneRequired: Boolean

    val isCancelled: Boolean

    val isAutoLogin: Boolean
}
