package com.yandex.passport.internal.analytics

/**
 * The event reporter that the passport's graph hands out; the report methods are [EventReporter]'s.
 * No event of the tree names the linkage and payment-auth reports of PassportAccountFacade, so
 * they go as internal messages.
 */
open class PassportAnalyticsReporter(appAnalyticsTracker: AppAnalyticsTracker) :
    EventReporter(appAnalyticsTracker) {

    open fun reportLinkageCandidateFound(found: Boolean) = reportMessage("linkage candidate found: $found")

    open fun reportLinkageResult(success: Boolean) = reportMessage("linkage result: $success")

    open fun reportPaymentAuthRequired(where: String) = reportMessage("payment auth required: $where")
}
