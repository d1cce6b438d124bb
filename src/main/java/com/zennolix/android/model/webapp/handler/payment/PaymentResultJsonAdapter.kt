/*
 * Converts PaymentResult to and from a JSON object with a required methodData and an optional
 * trust card binding, handing each to its own Moshi adapter.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class PaymentResultJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("methodData", "trust")

  private val methodDataAdapter: JsonAdapter<PaymentMethodData> = moshi.adapter(PaymentMethodData::class.java,
      emptySet(), "methodData")

  private val cardBindingAdapter: JsonAdapter<PaymentResult.CardBinding> =
      moshi.adapter(PaymentResult.CardBinding::class.java, emptySet(), "trust")

  override fun fromJson(reader: JsonReader): PaymentResult {
    var methodData: PaymentMethodData? = null
    var trust: PaymentResult.CardBinding? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for methodData fails at once, naming the key and the reader path.
        0 -> methodData = methodDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("methodData", "methodData", reader)
        1 -> trust = cardBindingAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped along with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent methodData key is caught only after the whole object is consumed and is reported
    // as a missing property. An absent trust simply stays null.
    return PaymentResult(
        methodData ?: throw Util.missingProperty("methodData", "methodData", reader),
        trust
        )
  }

  override fun toJson(writer: JsonWriter, paymentResult: PaymentResult?) {
    // Null results are refused, and the message points to wrapping the adapter with nullSafe().
    if (paymentResult == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("methodData")
    methodDataAdapter.toJson(writer, paymentResult.methodData)
    writer.name("trust")
    cardBindingAdapter.toJson(writer, paymentResult.trust)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentResult").append(')') }
}
