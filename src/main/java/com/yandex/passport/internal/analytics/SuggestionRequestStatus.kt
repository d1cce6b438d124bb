/*
 * AnalyticsEvent2 statuses for a suggestion request, phonish auth results and SMS sent.
 */
package com.yandex.passport.internal.analytics

enum class SuggestionRequestStatus : AnalyticsEvent2 {
    suggestionRequested,
    successPhonishAuth,
    successNeoPhonishAuth,
    smsSent
}
