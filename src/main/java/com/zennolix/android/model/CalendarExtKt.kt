/*
 * Shifts a Calendar by whole days in place and returns it for chaining.
 */
package com.zennolix.android.model

import java.util.Calendar

fun Calendar.addDays(daysCount: Int): Calendar {
  add(Calendar.DATE, daysCount)
  return this
}
