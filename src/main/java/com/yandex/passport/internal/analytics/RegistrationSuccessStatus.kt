/*
 * Single-value AnalyticsEvent2 enum that marks a registration success.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationSuccessStatus : AnalyticsEvent2 {
    regSuccess,
}
