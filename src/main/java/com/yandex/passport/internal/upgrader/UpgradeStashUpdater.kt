/*
 * Writes upgrade state into an account's stash through AccountsUpdater, storing each value as a
 * string.
 */
package com.yandex.passport.internal.upgrader

import com.yandex.passport.api.ResultStatus
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.stash.StashCell

open class UpgradeStashUpdater(
    private val accountsUpdater: AccountsUpdater,
    private val clock: TimeProvider
) {

    /**
     * Writes the current time in milliseconds and the SKIPPED status together in one updateStash
     * call.
     */
    open fun postponeUpgrade(masterAccount: MasterAccount) {
        accountsUpdater.updateStash(masterAccount,
            StashCell.UPGRADE_POSTPONED_AT to clock.currentTimeMillis().toString(),
            StashCell.UPGRADE_STATUS to ResultStatus.SKIPPED.ordinal.toString()
        )
    }

    open fun setUpgradeStatus(masterAccount: MasterAccount, status: ResultStatus) {
        // The status is stored by its enum ordinal, so reordering ResultStatus would change what
        // stored values mean.
        accountsUpdater.updateStash(masterAccount, StashCell.UPGRADE_STATUS to status.ordinal.toString())
    }
}
