package com.yandex.passport.internal.core.sync

import android.content.Context
import com.yandex.passport.common.TimeProvider

/**
 * Built by PassportDependencyModule.provideSyncScheduler; no code calls a member, so it holds only
 * what the module passes.
 */
class SyncHelper(
    context: Context,
    contentAuthority: String,
    syncPeriod: Long,
    clock: TimeProvider,
)
