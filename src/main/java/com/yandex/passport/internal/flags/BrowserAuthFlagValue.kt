package com.yandex.passport.internal.flags

/**
 * How the offer to sign in through the browser is shown, if at all.
 */
enum class BrowserAuthFlagValue {
    OFF,
    AS_DIALOG,
    AS_CHECKBOX,
}
