/*
 * Models web auth analytics events as a closed hierarchy, each pairing a DomikStatefulReporter
 * event constant with string parameters. Variants that carry data are classes that build their
 * parameter map from constructor arguments. Variants without data are singleton objects that keep
 * the default empty map.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.analytics.DomikStatefulReporter.Event
import com.yandex.passport.internal.ui.domik.webam.AuthMode
import com.yandex.passport.internal.ui.domik.webam.WebAmVariant

sealed class WebAmEvent private constructor(val event: Event, val params: Map<String, String> = emptyMap()) {
    /**
     * Mode and variant are recorded through their toString output.
     */
    class WebAmActivatedEvent(mode: AuthMode, regType: WebAmVariant) : WebAmEvent(
        Event.WEBAM_ACTIVATED,
        mapOf("mode" to mode.toString(), "reg_type" to regType.toString())
    )

    /**
     * A null source is sent as an empty string, so the map keeps non-null values.
     */
    class WebAmSuccessEvent(analyticsFrom: String?) :
        WebAmEvent(Event.WEBAM_SUCCESS, mapOf("analytics_from" to (analyticsFrom ?: "")))

    object WebAmCanceledEvent : WebAmEvent(Event.WEBAM_CANCELED)
    class WebAmErrorEvent(message: String) :
        WebAmEvent(Event.WEBAM_ERROR, mapOf("error" to message))

    class WebAmFallbackEvent(reason: String) :
        WebAmEvent(Event.WEBAM_FALLBACK, mapOf("reason" to reason))

    class WebAmMessageReceivedEvent(message: String) :
        WebAmEvent(Event.WEBAM_MESSAGE_RECEIVED, mapOf("message" to message))

    class WebAmMessageSentEvent(message: String) :
        WebAmEvent(Event.WEBAM_MESSAGE_SENT, mapOf("message" to message))

    object WebAmSmsReceivedEvent : WebAmEvent(Event.WEBAM_SMS_RECEIVED)

    object WebAmCookieFetchSucceededEvent : WebAmEvent(Event.WEBAM_COOKIE_FETCH_SUCCEEDED)

    object WebAmCookieFetchFailedEvent : WebAmEvent(Event.WEBAM_COOKIE_FETCH_FAILED)
}
