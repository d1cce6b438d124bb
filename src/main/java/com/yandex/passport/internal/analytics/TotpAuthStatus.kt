/*
 * AnalyticsEvent2 statuses: a TOTP code is required, or auth succeeded.
 */
package com.yandex.passport.internal.analytics

enum class TotpAuthStatus : AnalyticsEvent2 {
    totpRequired,
    authSuccess,
}
