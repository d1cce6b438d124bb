/*
 * Holds a parameter's name, its method name, its value and a count.
 */
package com.yandex.passport.internal.report.diary

data class DiaryParameterStats(
    val name: String,
    val methodName: String,
    val value: String,
    val count: Int
)
