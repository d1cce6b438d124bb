/*
 * Converts PaymentMethodData.Validation to and from a JSON object with keys bin and
 * expirationDate, handing each value to the BinRanges or ExpirationDate adapter obtained from
 * Moshi.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PaymentMethodData_ValidationJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentMethodData.Validation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bin", "expirationDate")

  private val binRangesAdapter: JsonAdapter<PaymentMethodData.Validation.BinRanges> =
      moshi.adapter(PaymentMethodData.Validation.BinRanges::class.java, emptySet(), "bin")

  private val expirationDateAdapter: JsonAdapter<PaymentMethodData.Validation.ExpirationDate> =
      moshi.adapter(PaymentMethodData.Validation.ExpirationDate::class.java, emptySet(),
      "expirationDate")

  override fun fromJson(reader: JsonReader): PaymentMethodData.Validation {
    // A missing key leaves its local null, and the local is passed to the constructor as it is, so
    // no mask or reflective constructor is needed. A repeated key keeps its last value.
    var bin: PaymentMethodData.Validation.BinRanges? = null
    var expirationDate: PaymentMethodData.Validation.ExpirationDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bin = binRangesAdapter.fromJson(reader)
        1 -> expirationDate = expirationDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown names are skipped together with their whole values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentMethodData.Validation(
        bin,
        expirationDate
        )
  }

  override fun toJson(writer: JsonWriter, validation: PaymentMethodData.Validation?) {
    // A null Validation cannot be written directly, and the message points to nullSafe().
    if (validation == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bin")
    binRangesAdapter.toJson(writer, validation.bin)
    writer.name("expirationDate")
    expirationDateAdapter.toJson(writer, validation.expirationDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PaymentMethodData.Validation").append(')') }
}
