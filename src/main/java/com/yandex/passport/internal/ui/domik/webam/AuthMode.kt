package com.yandex.passport.internal.ui.domik.webam

/**
 * Which web sign-in flow the login properties ask for.
 */
enum class AuthMode {
    PhoneConfirm,
    Turbo,
    Registration,
    Phonish,
    Relogin,
    Auth,
    Upgrade,
    Bear,
    ChildrenChallenge,
}
