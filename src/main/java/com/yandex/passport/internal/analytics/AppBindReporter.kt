package com.yandex.passport.internal.analytics

import javax.inject.Inject

/**
 * Only the process graph names this reporter: it builds it and hands it out, and no code calls a
 * member, so it holds only what the graph passes.
 */
class AppBindReporter @Inject constructor(appAnalyticsTracker: AppAnalyticsTracker)
