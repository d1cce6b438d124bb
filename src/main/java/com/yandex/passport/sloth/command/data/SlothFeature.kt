package com.yandex.passport.sloth.command.data

/**
 * An account type the sloth pages may offer.
 */
enum class SlothFeature {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH,
}
