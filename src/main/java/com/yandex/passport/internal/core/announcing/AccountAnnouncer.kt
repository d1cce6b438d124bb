package com.yandex.passport.internal.core.announcing

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * The announcer of account changes to this application (the process graph's self announcer):
 * each change goes out as a broadcast limited to this application's package.
 */
class AccountAnnouncer @Inject constructor(private val context: Context) {

    fun announce(change: AccountChange) {
        context.sendBroadcast(
            Intent(change.action).setPackage(context.packageName).putExtra(KEY_UID, change.uid.serialize())
        )
    }

    fun announceAll(changes: List<AccountChange>) = changes.forEach { announce(it) }

    private companion object {
        const val KEY_UID = "uid"
    }
}
