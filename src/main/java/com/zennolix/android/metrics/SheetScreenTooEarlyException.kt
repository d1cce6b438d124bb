/*
 * Exception holding day and session counts; toDisplayString gives, for example, [3|5].
 */
package com.zennolix.android.metrics

internal class SheetScreenTooEarlyException(
    private val days: Long,
    private val sessions: Int
) : Exception() {

    fun toDisplayString(): String = "[$days|$sessions]"
}
