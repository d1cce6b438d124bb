/*
 * Lists the kinds of login action. LoginOutcome picks one by its ordinal, so reordering the
 * constants changes parsing.
 */
package com.yandex.passport.api

enum class LoginAction {
    CAROUSEL,
    SOCIAL,
    PASSWORD,
    TOTP,
    REGISTRATION,
    PHONISH,
    AUTOLOGIN,
    EMPTY,
    MAILISH_GIMAP,
    MAGIC_LINK,
    TRACK_ID,
    QR_ON_TV,
    SMS,
    LOGIN_RESTORE,
    REG_NEO_PHONISH,
}
