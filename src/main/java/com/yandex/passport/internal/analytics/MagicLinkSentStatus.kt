/*
 * Single AnalyticsEvent2 status that reports that a magic link was sent.
 */
package com.yandex.passport.internal.analytics

enum class MagicLinkSentStatus : AnalyticsEvent2 {
    magicLinkSent,
}
