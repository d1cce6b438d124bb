/*
 * Lists the steps of username-based registration as analytics event values.
 */
package com.yandex.passport.internal.analytics

enum class UsernameRegistrationStep : AnalyticsEvent2 {
    usernameInput, regSuccess
}
