/*
 * Lists the final outcomes of an authentication flow as analytics event values.
 */
package com.yandex.passport.internal.analytics

enum class AuthResult : AnalyticsEvent2 {
    authSuccessByCookie, authSuccess, captchaRequired, totpRequired, accountNotFound, liteRegistration, magicLinkSent, otherAccount
}
