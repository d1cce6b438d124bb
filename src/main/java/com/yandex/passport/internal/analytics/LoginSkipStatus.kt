/*
 * AnalyticsEvent2 statuses that tell whether the user logged in or skipped.
 */
package com.yandex.passport.internal.analytics

enum class LoginSkipStatus : AnalyticsEvent2 {
    login,
    skip,
}
