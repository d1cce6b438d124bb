/*
 * Describes an account request in which only the theme is required.
 */
package com.yandex.passport.api

interface AccountRequest {
    val uid: AccountUid?
    val filter: AccountFilter?
    val loginHint: String?
    val additionalData: String?
    val theme: ThemeMode
}
