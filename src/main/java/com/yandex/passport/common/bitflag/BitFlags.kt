package com.yandex.passport.common.bitflag

object BitFlags {

    /** The bit of an enum entry: entry n gets bit n. */
    fun fromOrdinal(ordinal: Int): Int = 1 shl ordinal
}
