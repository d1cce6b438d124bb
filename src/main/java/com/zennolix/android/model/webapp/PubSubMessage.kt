/*
 * Defines the messages exchanged on publish/subscribe topics, and how they are sent and received.
 * Outgoing messages go through toEnvelopeJson, which builds a {"type","data"} object. The type
 * comes from getTypeName and the data comes from Moshi serializing the message's runtime class.
 * For incoming messages, a topic string is first mapped to a Topic with parseTopic or findTopic,
 * then passed to createMessage. Platform topics are decoded by parseMessage, while the two webapp
 * topics map to fixed unsupported objects.
 */
package com.zennolix.android.model.webapp

import android.util.Log
import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem
import com.zennolix.android.model.webapp.handler.FavoriteHandler
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.StringProperty
import okio.Buffer
import app.util.CrashLogger
import app.util.fromJsonString
import app.util.stackTraceString
import app.util.writeRawValue
import app.webview.JsonText
import app.webview.JsonValue

sealed class PubSubMessage {

    /**
     * Unsupported messages have no type name and throw, so they cannot be sent.
     */
    protected fun getTypeName(): String {
        return when (this) {
            is CartChange -> "cart.change"
            is CartChangeWoC -> "cart.changeWoC"
            is FavoriteChange -> "favorite.change"
            is Geolocation -> "geolocation.change"
            is UnsupportedMessage -> throw IllegalStateException("The operation is not supported")
        }
    }

    /**
     * The payload is built first, so an unsupported message throws before anything is written.
     * writeRawValue embeds the payload JSON unescaped under "data".
     */
    fun toEnvelopeJson(moshi: Moshi): String {
        val data = toPayload(moshi)
        val buffer = Buffer()
        try {
            JsonWriter.of(buffer).run {
                beginObject()
                name("type").value(getTypeName())
                name("data").writeRawValue(data)
                endObject()
            }
            return buffer.readUtf8()
        } finally {
            buffer.clear()
        }
    }

    protected open fun toPayload(moshi: Moshi): JsonValue {
        return JsonText(
            moshi.adapter(javaClass)
                .toJson(this)
        )
    }

    abstract class UnsupportedMessage : PubSubMessage() {
        override fun toPayload(moshi: Moshi): JsonValue = throw IllegalStateException("The operation is not supported")
    }

    object SubscriptionMessage : UnsupportedMessage()

    object AgeConfirmationMessage : UnsupportedMessage()

    companion object {

        /**
         * Parse failures are only logged. The result then depends on whether "data" was captured.
         * For example, {"type":"cart.change","data":{...}} gives a CartChange, while any other
         * type gives null.
         */
        private fun parseMessage(moshi: Moshi, message: JsonValue): PubSubMessage? {
            val typeProp = StringProperty("type")
            val dataProp = FieldCapture("data")
            val json = message.toJsonString()

            try {
                JsProperty.parse(json, listOf(typeProp, dataProp))
            } catch (e: Throwable) {
                if (CrashLogger.isLoggingEnabled()) {
                    val stackTrace = stackTraceString(e)
                    Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace)
                }
            }

            val data = dataProp.value ?: return null

            return when (typeProp.value) {
                "cart.change" -> moshi.adapter(CartChange::class.java).fromJsonString(data)
                else -> null
            }
        }

        /** @return null if [topic] is not a platform topic. */
        fun parseTopic(topic: String): Topic? {
            // A platform-prefixed name that matches no topic maps to Unknown, e.g.
            // "zennolix.mobile.platform.x"; webapp topics give null.
            if (!topic.startsWith("zennolix.mobile.platform")) return null
            // For example, "zennolix.mobile.platform.ui.cart" gives Cart.
            return Topic.values().find { it.id == topic } ?: Topic.Unknown
        }

        /** @return null when [topic] is neither a known topic nor a platform topic. */
        fun findTopic(topic: String): Topic? {
            // Unlike parseTopic, this also matches webapp topics, e.g.
            // "zennolix.mobile.webapp.subscription" gives Subscription.
            return Topic.values().find { it.id == topic }
                ?: topic.takeIf { it.startsWith("zennolix.mobile.platform") }?.let { Topic.Unknown }
        }

        /**
         * Every platform topic, Unknown included, goes to parseMessage, which decodes by the
         * "type" field rather than by the topic. Any other topic gives null.
         */
        fun createMessage(moshi: Moshi, topic: Topic, message: JsonValue): PubSubMessage? {
            return when {
                topic.isPlatformTopic -> parseMessage(moshi, message)
                topic == Topic.Subscription -> SubscriptionMessage
                topic == Topic.AgeConfirmation -> AgeConfirmationMessage
                else -> null
            }
        }
    }

    @JsonClass(generateAdapter = true)
    class Geolocation(val lat: Double, val lng: Double) : PubSubMessage()

    /**
     * Each field has a default, so a message missing any of them still decodes.
     */
    @JsonClass(generateAdapter = true)
    class CartChange(
        val add: List<String> = emptyList(),
        val remove: List<String> = emptyList(),
        val update: UpdateItems = UpdateItems(),
        val append: Items = Items(),
        val delete: Items = Items()
    ) : PubSubMessage() {

        @JsonClass(generateAdapter = true)
        class Items(
            val items: List<DataSyncCartItem> = emptyList(),
            val customItems: List<DataSyncCustomCartItem> = emptyList()
        )

        @JsonClass(generateAdapter = true)
        class UpdateItems(
            val items: List<UpdateItem> = emptyList(),
            val customItems: List<UpdateCustomItem> = emptyList()
        )

        @JsonClass(generateAdapter = true)
        class UpdateItem(
            val metaUuid: String,
            val count: Int? = null,
            val checked: Boolean? = null,
            val uuids: List<String>? = null,
            val shopUuids: List<String>? = null,
            val oneOfElementAddedFromRetailer: Boolean? = null
        )

        @JsonClass(generateAdapter = true)
        class UpdateCustomItem(
            val uuid: String,
            val name: String? = null,
            val checked: Boolean? = null
        )

        /**
         * Only add and remove are listed; the other fields are left out.
         */
        override fun toString(): String {
            return "${getTypeName()}(add=[${add.joinToString()}], remove=[${remove.joinToString()}])"
        }
    }

    @JsonClass(generateAdapter = true)
    class CartChangeWoC(
        val update: CartChange.UpdateItems,
        val append: CartChange.Items,
        val delete: CartChange.Items
    ) : PubSubMessage() {

        /**
         * Keeps update, append and delete from the message and drops add and remove.
         */
        constructor(message: CartChange) : this(message.update, message.append, message.delete)
    }

    @JsonClass(generateAdapter = true)
    class FavoriteChange(
        val add: List<FavoriteHandler.Params> = emptyList(),
        val remove: List<FavoriteHandler.Params> = emptyList()
    ) : PubSubMessage() {

        override fun toString(): String {
            return "${getTypeName()}(add=[${add.joinToString()}], remove=[${remove.joinToString()}])"
        }
    }

    /**
     * isPlatformTopic selects the parseMessage path in createMessage.
     */
    enum class Topic(val id: String, val isPlatformTopic: Boolean) {
        Unknown("", isPlatformTopic = true),
        Cart("zennolix.mobile.platform.ui.cart", isPlatformTopic = true),
        Favorite("zennolix.mobile.platform.ui.favorite", isPlatformTopic = true),
        Subscription("zennolix.mobile.webapp.subscription", isPlatformTopic = false),
        AgeConfirmation("zennolix.mobile.webapp.ageConfirmation", isPlatformTopic = false),
        Geolocation("zennolix.mobile.platform.geolocation", isPlatformTopic = true)
    }
}
