package com.yandex.passport.internal.core.sync

import android.content.Context
import com.yandex.passport.internal.core.accounts.AccountSynchronizer

/**
 * The process graph's sync adapter, built by SyncHelperFactory; no code calls a member, so it holds
 * only what the factory passes.
 */
class AccountSyncHelper(context: Context, accountSynchronizer: AccountSynchronizer)
