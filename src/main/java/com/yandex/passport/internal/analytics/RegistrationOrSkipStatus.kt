/*
 * AnalyticsEvent2 statuses that tell whether registration succeeded or was skipped.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationOrSkipStatus : AnalyticsEvent2 {
    regSuccess,
    skip,
}
