/*
 * Describes a login session that has a required uid, filter and theme and an optional social
 * provider.
 */
package com.yandex.passport.api

interface LoginSession {
    val uid: AccountUid
    val filter: AccountFilter
    val theme: ThemeMode
    val socialProvider: AuthSocialProvider?
}
