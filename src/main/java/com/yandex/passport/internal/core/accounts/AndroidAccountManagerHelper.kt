package com.yandex.passport.internal.core.accounts

import android.accounts.AccountManager
import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.database.ExtraUidDao
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.storage.PreferenceStorage

/**
 * Built by PassportDependencyModule.provideAndroidAccountManagerHelper; no code calls a member, so
 * it holds only what the module passes.
 */
internal class AndroidAccountManagerHelper(
    accountManager: AccountManager,
    masterTokenEncrypter: MasterTokenEncrypter,
    context: Context,
    eventReporter: PassportAnalyticsReporter,
    preferenceStorage: PreferenceStorage,
    clock: TimeProvider,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
    extraUidsForPushSubscriptionDao: ExtraUidDao,
)
