package com.yandex.passport.common.bitflag

/** A constant that stands for one bit, so that a set of them fits in one Int. */
interface BitFlag {
    val value: Int
}
