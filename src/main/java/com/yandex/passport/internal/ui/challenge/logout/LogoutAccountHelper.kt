package com.yandex.passport.internal.ui.challenge.logout

/**
 * What a logout drops: the client token of this application, or the X token of all applications.
 */
enum class LogoutAccountHelper {
    DROP_CLIENT_TOKEN,
    DROP_X_TOKEN,
}
