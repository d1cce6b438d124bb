package com.yandex.passport.sloth.data

/**
 * How the user got in through sloth.
 */
enum class SlothAuthMode {
    EMPTY,
    PASSWORD,
    REGISTRATION,
    MAGIC_LINK,
    SMS,
    LOGIN_RESTORE,
    REG_NEO_PHONISH,
}
