/*
 * AnalyticsEvent2 statuses: the phone was confirmed, or the confirmation step was skipped.
 */
package com.yandex.passport.internal.analytics

enum class PhoneConfirmationStatus : AnalyticsEvent2 {
    phoneConfirmed,
    skip,
}
