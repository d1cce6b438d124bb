/*
 * Single-value AnalyticsEvent2 enum that reports only a successful authentication.
 */
package com.yandex.passport.internal.analytics

enum class AuthSuccessStatus : AnalyticsEvent2 {
    authSuccess,
}
