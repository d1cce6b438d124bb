/*
 * Single AnalyticsEvent2 status that reports that a magic link was received.
 */
package com.yandex.passport.internal.analytics

enum class MagicLinkReceivedStatus : AnalyticsEvent2 {
    magicLinkReceived,
}
