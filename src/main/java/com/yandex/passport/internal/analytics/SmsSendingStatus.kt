/*
 * AnalyticsEvent2 statuses that name SMS or magic-link sending results and the follow-up auth
 * branches.
 */
package com.yandex.passport.internal.analytics

enum class SmsSendingStatus : AnalyticsEvent2 {
    authSmsSendingSuccess,
    regSmsSendingSuccess,
    magicLinkSent,
    password,
    liteRegistration,
    registration,
}
