package com.yandex.passport.internal.analytics

/**
 * The event reporter that the passport's graph hands out; the report methods are [EventReporter]'s.
 */
open class PassportAnalyticsReporter(appAnalyticsTracker: AppAnalyticsTracker) :
    EventReporter(appAnalyticsTracker)
