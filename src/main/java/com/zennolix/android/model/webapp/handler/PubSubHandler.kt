/*
 * Routes subscribe, unsubscribe and publish calls from a web page to a WebAppEventBus, with every
 * bus call carrying this instance's tag. The geolocation topic also turns the location bridge on
 * when subscribing and off when unsubscribing. Only subscribe is non-silent; it answers with a
 * JSON boolean, and a params parse error on it is turned into a false payload.
 */
package com.zennolix.android.model.webapp.handler

import app.location2.LocationWebAppBridge
import app.webapp.PageHolder
import app.webview.JsonText
import com.zennolix.android.model.webapp.PubSubMessage
import com.zennolix.android.model.webapp.WebAppBridge
import com.zennolix.android.model.webapp.WebAppEventBus
import com.zennolix.platform.JsInvalidParamsException
import app.webview.StringProperty
import app.webview.FieldCapture

class PubSubHandler(
    private val tag: Int,
    private val eventBus: WebAppEventBus,
    private val pubSubLocationDelegate: LocationWebAppBridge,
    private val uiDelegate: PageHolder
) : HandlerGroup<PubSubHandler.PubSubArgs>({ PubSubArgs() }), WebAppBridge.MethodFilter {

    class PubSubArgs : HandlerParams {

        private val topicArg = StringProperty("topic")
        private val messageArg = FieldCapture("message")

        val message get() = messageArg
        val topic get() = topicArg

        override val properties = listOf(topicArg, messageArg)
    }

    override fun registerHandlers(context: HandlerRegistry<PubSubArgs>) {
        context.handlers["pubsub.subscribe"] = Handler.simple { args ->
            val topic = args?.topic?.value
            when {
                topic == null -> JsonText.FalseValue
                topic == PubSubMessage.Topic.Geolocation.id -> {
                    // the geolocation topic is attached only while the UI is updating and the location bridge got enabled
                    if (uiDelegate.isUiUpdating) {
                        // attachTopic is tried only after enable returns true; otherwise the
                        // answer is false.
                        val success = pubSubLocationDelegate.enable(tag)
                        val attachSuccess = if (success) eventBus.attachTopic(topic, tag) else false
                        JsonText.fromBoolean(attachSuccess)
                    } else JsonText.fromBoolean(false)
                }
                else -> JsonText.fromBoolean(eventBus.attachTopic(topic, tag))
            }
        }
        context.handlers["pubsub.unsubscribe"] = Handler.syncSimple { args ->
            args?.topic?.value?.also { topic ->
                if (topic == PubSubMessage.Topic.Geolocation.id) {
                    // disable runs for the geolocation topic before detaching, whether or not it
                    // was subscribed.
                    pubSubLocationDelegate.disable(tag)
                }
                eventBus.detachTopic(topic, tag)
            }
        }
        context.handlers["pubsub.publish"] = Handler.syncSimple { args ->
            args?.topic?.value?.also { topic ->
                args.message.value?.also {
                    eventBus.publishTopicMessage(topic, tag, JsonText(it))
                }
            }
        }
    }

    override fun onParseParamsError(method: String, e: Throwable): Exception {
        return if (method == "pubsub.subscribe") {
            // Subscribe parse failures carry a false payload, so the page sees the same result as
            // for a missing topic; other methods keep the default handling.
            JsInvalidParamsException(JsonText.FalseValue)
        } else {
            super.onParseParamsError(method, e)
        }
    }

    override fun isSilent(method: String): Boolean {
        return method != "pubsub.subscribe"
    }
}
