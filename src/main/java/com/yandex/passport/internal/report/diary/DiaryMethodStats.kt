/*
 * Pairs a method name with a count as a plain value holder.
 */
package com.yandex.passport.internal.report.diary

data class DiaryMethodStats(
    val name: String,
    val count: Int
)
