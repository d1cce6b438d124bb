package com.yandex.passport.internal.helper

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.AccountRowsDiff
import com.yandex.passport.internal.database.DatabaseHelper

/**
 * Records the accounts' last actions for AccountsAnnouncer. DatabaseHelper creates no last-action
 * table (only accounts, tokens and children), so the plainest form records nothing.
 */
class AccountLastActionHelper(databaseHelper: DatabaseHelper, clock: TimeProvider) {

    fun recordAccountAction(diff: AccountRowsDiff) = Unit
}
