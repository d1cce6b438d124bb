/*
 * Turns an AccountType into a report parameter named type, mapping each of its three constants to
 * a fixed lowercase string.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.AccountType

class AccountTypeParam(
    type: AccountType
) : ReportParam {

    override val name: String = "type"

    override val value: String = when (type) {
        AccountType.CACHED -> "cached"
        AccountType.ACTUAL -> "actual"
        AccountType.RELEVANCE_CHECK -> "relevance_check"
    }
}
