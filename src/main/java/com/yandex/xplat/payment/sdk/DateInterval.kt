/*
 * Holds an interval start and an optional end; a null end means no end.
 */
package com.yandex.xplat.payment.sdk

class DateInterval internal constructor(
    val intervalStart: String,
    val intervalEnd: String?
)
