/*
 * Single analytics value marking a successful neo-phonish authentication.
 */
package com.yandex.passport.internal.analytics

enum class NeoPhonishAuthResult : AnalyticsEvent2 {
    successNeoPhonishAuth
}
