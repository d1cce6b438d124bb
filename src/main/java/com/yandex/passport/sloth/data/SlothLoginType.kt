package com.yandex.passport.sloth.data

/**
 * The registration type the web pages offer.
 */
enum class SlothLoginType {
    Portal,
    Neophonish,
    Doregish,
    Nothing,
}
