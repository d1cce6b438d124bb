/*
 * AnalyticsEvent2 statuses for the username step, SMS sending and phonish auth success.
 */
package com.yandex.passport.internal.analytics

enum class UsernameStatus : AnalyticsEvent2 {
    smsSent,
    username,
    successPhonishAuth,
}
