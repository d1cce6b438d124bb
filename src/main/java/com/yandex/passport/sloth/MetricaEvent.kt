package com.yandex.passport.sloth

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.ui.SlothUiEvent
import com.yandex.passport.sloth.url.ProcessedUrl

/**
 * A sloth metric: the event it is reported under and its parameters.
 */
sealed class MetricaEvent(val event: Event, val params: Map<String, String> = emptyMap()) {

    enum class Event(val eventId: String) {
        WISH("wish"),
        TRIGGER("trigger"),
        STATE_CHANGE("state_change"),
        ERROR("error"),
        URL("url"),
        LOG("log"),
        UI_EVENT("ui_event"),
        URL_OPENED("url_opened"),
        PARAMS_LOADED("params_loaded"),
        ERRORS("errors"),
        SOCIAL_CONFIG("social_config"),
    }

    class WishEvent(wish: String) : MetricaEvent(Event.WISH, mapOf("wish" to wish))

    class Trigger(trigger: String) : MetricaEvent(Event.TRIGGER, mapOf("trigger" to trigger))

    class StateChange(from: String, to: String) : MetricaEvent(Event.STATE_CHANGE, mapOf("from" to from, "to" to to))

    object ErrorMetrica : MetricaEvent(Event.ERROR)

    class UrlReported(url: Url) : MetricaEvent(Event.URL, mapOf("url" to url.toLogString()))

    class LogReported(content: String) : MetricaEvent(Event.LOG, mapOf("content" to content))

    class UiEventMetrica(uiEvent: SlothUiEvent) : MetricaEvent(Event.UI_EVENT, mapOf("event" to uiEvent.toString()))

    class UrlOpenedMetrica(url: String, processedUrl: ProcessedUrl, previousUrl: String?) : MetricaEvent(
        Event.URL_OPENED,
        mapOf("url" to url, "processed" to processedUrl.toString(), "previous" to previousUrl.toString())
    )

    class ParamsLoadedMetrica(params: SlothLoginParams) : MetricaEvent(Event.PARAMS_LOADED, mapOf("params" to params.toString()))

    class ErrorsReported(errors: String) : MetricaEvent(Event.ERRORS, mapOf("errors" to errors))

    class SocialConfigReceived(config: String) : MetricaEvent(Event.SOCIAL_CONFIG, mapOf("config" to config))
}
