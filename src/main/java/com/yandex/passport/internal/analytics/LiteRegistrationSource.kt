/*
 * Lists the sources of a lite registration as analytics event values.
 */
package com.yandex.passport.internal.analytics

enum class LiteRegistrationSource : AnalyticsEvent2 {
    liteReg, phoneConfirmed, smsSent, callRequested, portalAuth
}
