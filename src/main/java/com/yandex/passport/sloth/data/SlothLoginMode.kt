package com.yandex.passport.sloth.data

/**
 * The theme the sloth pages are shown in.
 */
enum class SlothLoginMode {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM,
}
