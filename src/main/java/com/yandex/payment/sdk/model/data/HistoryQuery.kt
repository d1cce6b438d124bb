/*
 * Holds history filter and paging values; every field is nullable, so any of them may be left
 * unset.
 */
package com.yandex.payment.sdk.model.data

import java.util.Date

internal class HistoryQuery(
    val appID: String?,
    val token: String?,
    val merchantID: String?,
    val status: String?,
    val dateStart: Date?,
    val dateEnd: Date?,
    val skip: Int?,
    val count: Int?,
)
