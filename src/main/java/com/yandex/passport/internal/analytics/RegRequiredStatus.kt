/*
 * AnalyticsEvent2 statuses: registration required, auth success, or registration success.
 */
package com.yandex.passport.internal.analytics

enum class RegRequiredStatus : AnalyticsEvent2 {
    regRequired,
    authSuccess,
    regSuccess,
}
