package com.yandex.passport.internal.sso

/**
 * Pulls the accounts that other applications share into this one's storage.
 */
interface SsoAccountsProvider {

    fun bootstrap()
}
