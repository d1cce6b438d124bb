/*
 * Turns an UpgradeSource into a report parameter named source, mapping each enum constant to a
 * fixed lowercase string.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.upgrader.UpgradeSource

class AccountSourceParam(
    source: UpgradeSource
) : ReportParam {

    override val name: String = "source"

    override val value: String = when (source) {
        UpgradeSource.REGULAR -> "regular"
        UpgradeSource.RELEVANCE -> "relevance"
        UpgradeSource.REQUEST -> "request"
    }
}
