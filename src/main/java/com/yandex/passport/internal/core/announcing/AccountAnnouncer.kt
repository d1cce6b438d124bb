package com.yandex.passport.internal.core.announcing

import android.content.Context
import javax.inject.Inject

/**
 * The announcer of account changes to this application (the process graph's self announcer).
 * AccountsAnnouncer, still out of the build, names it; the graph builds it from the context and no
 * code in the build calls a member.
 */
class AccountAnnouncer @Inject constructor(context: Context)
