/*
 * Wraps an optional master account as a report parameter, using its log-string form as the value.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.bouncer.model.masterAccountLogString

internal class MasterAccountReport(masterAccount: MasterAccount?) : ReportParam {
    override val name: String = "master_account"
    override val value: String
    init {
        // A null account yields the literal text "null" instead of omitting the parameter.
        value = masterAccount?.let { it.masterAccountLogString() } ?: "null"
    }
}
