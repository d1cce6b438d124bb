/*
 * Lists the outcomes of one auth method attempt as analytics event values.
 */
package com.yandex.passport.internal.analytics

enum class AuthMethodResult : AnalyticsEvent2 {
    password, accountNotFound, liteRegistration, error, magicLinkSent, smsSendingSuccess
}
