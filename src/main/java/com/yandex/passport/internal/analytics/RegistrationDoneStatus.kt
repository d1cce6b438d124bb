/*
 * Single AnalyticsEvent2 status that reports a completed registration as regSuccess.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationDoneStatus : AnalyticsEvent2 {
    regSuccess,
}
