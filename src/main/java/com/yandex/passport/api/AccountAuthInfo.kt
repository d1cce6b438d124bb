/*
 * Declares read-only authorization details for one account, including whether it can log out on
 * the device.
 */
package com.yandex.passport.api

interface AccountAuthInfo {

    val source: String?
    val theme: ThemeMode
    val isWhiteLabel: Boolean
    val uid: AccountUid
    val canLogoutOnDevice: Boolean
}
