/*
 * AnalyticsEvent2 statuses for SMS auth: SMS sent, phone confirmed, success.
 */
package com.yandex.passport.internal.analytics

enum class SmsAuthStatus : AnalyticsEvent2 {
    smsSendingSuccess,
    phoneIsConfirmed,
    authSuccessBySms,
}
