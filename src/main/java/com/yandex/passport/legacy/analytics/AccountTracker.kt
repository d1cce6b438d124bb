package com.yandex.passport.legacy.analytics

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import javax.inject.Inject

/**
 * Only the process graph names this class: it builds it and hands it out, and no code calls a
 * member, so it holds only what the graph passes.
 */
internal class AccountTracker @Inject constructor(
    androidAccountManagerHelper: AndroidAccountManagerHelper,
    eventReporter: PassportAnalyticsReporter,
    analyticsHelper: AnalyticsHelper,
)
