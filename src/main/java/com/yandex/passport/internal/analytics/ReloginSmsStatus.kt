/*
 * AnalyticsEvent2 statuses for an SMS relogin: phone confirmed, relogin, SMS sent.
 */
package com.yandex.passport.internal.analytics

enum class ReloginSmsStatus : AnalyticsEvent2 {
    phoneConfirmed,
    relogin,
    smsSent,
}
