/*
 * Converts a year-month-day birthday string into a Date. It returns null for null input or
 * unparseable text, logging the failure at debug level.
 */
package com.yandex.passport.internal.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

/**
 * Uses the default locale and time zone, so "1990-05-17" parses to midnight of that day in the
 * device's zone.
 */
@SuppressLint("SimpleDateFormat")
private val birthdayFormat = SimpleDateFormat("yyyy-MM-dd")

fun parseBirthday(birthday: String?): Date? {
    birthday ?: return null
    return try {
        birthdayFormat.parse(birthday)
    } catch (e: ParseException) {
        if (Logger.isEnabled()) Logger.log(LogLevel.DEBUG, null, "Failed to parse birthday $birthday")
        null
    }
}
