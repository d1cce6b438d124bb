/*
 * Single-value AnalyticsEvent2 enum whose only result is regSuccess.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationResultStatus : AnalyticsEvent2 {
    regSuccess,
}
