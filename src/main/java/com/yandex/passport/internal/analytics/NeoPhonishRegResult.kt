/*
 * Single analytics value marking a successful neo-phonish registration.
 */
package com.yandex.passport.internal.analytics

enum class NeoPhonishRegResult : AnalyticsEvent2 {
    successNeoPhonishReg
}
