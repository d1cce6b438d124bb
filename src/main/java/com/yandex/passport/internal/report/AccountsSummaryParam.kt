/*
 * Reports the phonish list under phonishes as size=N: followed by each phone joined by commas; an
 * empty list yields size=0:.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.roundabout.items.Phonish

internal class AccountsSummaryParam(accounts: List<Phonish>) : ReportParam {
    override val name = "phonishes"
    override val value = accounts.joinToString(separator = ",", prefix = "size=${accounts.size}:") { it.phone }
}
