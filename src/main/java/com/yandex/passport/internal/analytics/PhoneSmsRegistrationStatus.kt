/*
 * AnalyticsEvent2 statuses for SMS-based phone registration: phone confirmed, SMS sent, success.
 */
package com.yandex.passport.internal.analytics

enum class PhoneSmsRegistrationStatus : AnalyticsEvent2 {
    phoneConfirmed,
    smsSent,
    regSuccess,
}
