/*
 * Converts PaymentResult.CardBinding to and from a JSON object with keys cardId and rrn, using
 * String adapters fetched from Moshi once at construction. fromJson collects values in any key
 * order and builds the object only after endObject, while toJson always writes both keys in a
 * fixed order.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PaymentResult_CardBindingJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResult.CardBinding>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "rrn")
    private val cardIdAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "cardId")
    private val rrnAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "rrn")

    override fun fromJson(reader: JsonReader): PaymentResult.CardBinding {
        var cardId: String? = null
        var rrn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 for cardId, 1 for rrn, and -1 for any
            // other key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> {
                    cardId = cardIdAdapter.fromJson(reader)
                    // An explicit JSON null for cardId fails at once, while an absent cardId fails
                    // only after the object ends, through missingProperty.
                    if (cardId == null) {
                        throw Util.unexpectedNull("cardId", "cardId", reader)
                    }
                }
                // rrn may be null or absent and then stays null.
                1 -> rrn = rrnAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentResult.CardBinding(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            rrn = rrn
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentResult.CardBinding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        cardIdAdapter.toJson(writer, value_.cardId)
        // A null rrn goes through the nullable adapter as a JSON null, which the writer may omit
        // if it does not serialize nulls.
        writer.name("rrn")
        rrnAdapter.toJson(writer, value_.rrn)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("PaymentResult.CardBinding")
        append(')')
    }
}
