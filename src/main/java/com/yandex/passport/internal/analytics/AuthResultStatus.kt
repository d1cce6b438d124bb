/*
 * Single-value AnalyticsEvent2 enum that marks an auth result as authSuccess.
 */
package com.yandex.passport.internal.analytics

enum class AuthResultStatus : AnalyticsEvent2 {
    authSuccess,
}
