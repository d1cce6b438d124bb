/*
 * AnalyticsEvent2 statuses for an account suggestion: empty, notMyAccount, selected,
 * successNeoPhonishAuth, SMS sent.
 */
package com.yandex.passport.internal.analytics

enum class SuggestionStatus : AnalyticsEvent2 {
    suggestionIsEmpty,
    notMyAccount,
    suggestionSelected,
    successNeoPhonishAuth,
    smsSent,
}
