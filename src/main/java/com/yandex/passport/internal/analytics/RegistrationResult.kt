/*
 * Lists registration outcomes as analytics event values.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationResult : AnalyticsEvent2 {
    regSuccess, password
}
