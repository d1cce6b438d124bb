/*
 * The two wishes a user can express; LoggingWishHandler reports them by name.
 */
package com.yandex.passport.sloth.ui

enum class UserWish {
    BACK,
    CANCEL,
}
