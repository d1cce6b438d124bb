/*
 * Single AnalyticsEvent2 status that reports that a login was chosen.
 */
package com.yandex.passport.internal.analytics

enum class LoginChoiceStatus : AnalyticsEvent2 {
    loginChosen,
}
