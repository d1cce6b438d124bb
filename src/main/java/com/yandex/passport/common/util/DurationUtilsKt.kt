/*
 * Passes hours, minutes, seconds and millis to Duration and returns its millis, counting each
 * month as 31 days and each year as 365.
 */
package com.yandex.passport.common.util

import duration.Duration

public inline fun toMillis(
  years: Int = 0,
  months: Int = 0,
  weeks: Int = 0,
  days: Int = 0,
  hours: Int = 0,
  minutes: Int = 0,
  seconds: Int = 0,
  millis: Int = 0,
): Long {
  return Duration(
    hours + days * 24 + weeks * 7 * 24 + months * 31 * 24 + years * 365 * 24,
    minutes,
    seconds,
    millis,
  ).millis
}
