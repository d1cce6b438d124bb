package com.yandex.passport.internal.ui.router

/**
 * The requests GlobalRouterActivity is started with. The diary records a request from the host
 * application under signName unless the caller gives another name.
 */
enum class RoadSign {
    LOGIN,
    AUTOLOGIN,
    CREDENTIALS,
    REGISTER,
    LOGOUT,
    ACCOUNT_INFO,
    PHONE_CONFIRM,
    URI,
    SETTINGS,
    SOCIAL,
    FILTER;

    val signName: String get() = name
}
