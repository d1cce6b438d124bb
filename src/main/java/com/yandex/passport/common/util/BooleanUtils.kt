package com.yandex.passport.common.util

/**
 * true as 1 and false as 0, as a Parcel or a query parameter carries a flag.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
