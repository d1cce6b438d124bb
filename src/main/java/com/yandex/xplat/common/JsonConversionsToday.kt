package com.yandex.xplat.common

import java.util.Calendar

/**
 * Today's date, read when created: the full year, and the month counted from 0 as Calendar does.
 */
class JsonConversionsToday {
    private val calendar = Calendar.getInstance()
    val year: Int = calendar.get(Calendar.YEAR)
    val month: Int = calendar.get(Calendar.MONTH)
}
