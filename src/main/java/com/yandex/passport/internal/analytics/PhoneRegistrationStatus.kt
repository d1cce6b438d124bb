/*
 * AnalyticsEvent2 statuses for phone registration: success, phone confirmed, SMS sent, skip.
 */
package com.yandex.passport.internal.analytics

enum class PhoneRegistrationStatus : AnalyticsEvent2 {
    regSuccess,
    phoneConfirmed,
    smsSent,
    skip,
}
