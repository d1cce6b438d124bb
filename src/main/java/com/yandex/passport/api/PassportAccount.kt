/*
 * Describes an account in which publicId is required, while the login, display name and default
 * email may be null.
 */
package com.yandex.passport.api

interface PassportAccount {

    val isChild: Boolean
    val isYandexoid: Boolean
    val hasPlus: Boolean
    val uid: AccountUid
    val login: String?
    val displayName: String?
    val publicId: String
    val nativeDefaultEmail: String?
}
