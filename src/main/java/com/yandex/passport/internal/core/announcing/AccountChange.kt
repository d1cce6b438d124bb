package com.yandex.passport.internal.core.announcing

import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.entities.Uid

/**
 * One change of the account list that AccountsAnnouncer hands to [AccountAnnouncer]: the action and
 * the account's uid.
 */
class AccountChange private constructor(val action: String, val uid: Uid) {

    companion object {
        private const val ACTION_ACCOUNT_REMOVED = "com.yandex.passport.client.ACCOUNT_REMOVED"

        fun from(action: String, uid: Uid) = AccountChange(action, uid)

        /**
         * The removal is the only action the code names, so the removed rows of [diff] (those
         * that carry a uid) are the changes.
         */
        fun fromDiff(diff: AccountRowsDiff): List<AccountChange> =
            diff.removed.mapNotNull { row -> row.toMasterAccount()?.uid?.let { from(ACTION_ACCOUNT_REMOVED, it) } }
    }
}
