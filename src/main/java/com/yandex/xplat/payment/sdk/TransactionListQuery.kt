/*
 * Holds optional filters and paging values for a transaction list query, and any of them may be
 * null.
 */
package com.yandex.xplat.payment.sdk

open class TransactionListQuery (
    val appID: String?,
    val token: String?,
    val merchantID: String?,
    val status: String?,
    val dateStart: Long?,
    val dateEnd: Long?,
    val skip: Int?,
    val count: Int?
)
