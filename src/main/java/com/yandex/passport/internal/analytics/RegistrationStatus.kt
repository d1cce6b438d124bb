/*
 * Single AnalyticsEvent2 status that reports a successful registration.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationStatus : AnalyticsEvent2 {
    regSuccess,
}
