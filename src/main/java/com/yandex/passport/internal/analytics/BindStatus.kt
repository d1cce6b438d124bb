/*
 * AnalyticsEvent2 statuses for a bind flow: relogin, phone confirmed, success.
 */
package com.yandex.passport.internal.analytics

enum class BindStatus : AnalyticsEvent2 {
    relogin,
    phoneConfirmed,
    successBind,
}
