/*
 * Lists the outcomes of an authentication method step, from success to captcha, TOTP or
 * registration branches, as AnalyticsEvent2 values.
 */
package com.yandex.passport.internal.analytics

enum class AuthMethodStatus : AnalyticsEvent2 {
    authSuccess,
    captchaRequired,
    totpRequired,
    passwordWithError,
    registrationPhoneConfirmed,
    registrationSmsSent,
    registrationCallRequested,
    password,
    liteRegistration,
    magicLinkSent,
    social,
    phone,
    registration,
    restoreLogin
}
