/*
 * Converts PaymentMethodData.Validation.BinRanges to and from JSON with a string list ranges and
 * an optional errorMessage. fromJson tracks the present keys in a mask. It calls the primary
 * constructor when both keys appeared, or a cached reflective default-argument constructor
 * otherwise. toJson writes both keys.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PaymentMethodData_Validation_BinRangesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentMethodData.Validation.BinRanges>() {
  @Volatile
  private var constructorRef: Constructor<PaymentMethodData.Validation.BinRanges>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("ranges", "errorMessage")

  /**
   * Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter for a
   * list of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ranges")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

  override fun fromJson(reader: JsonReader): PaymentMethodData.Validation.BinRanges {
    var ranges: List<String>? = null
    var errorMessage: String? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The ranges key may be omitted but not sent as null, because a JSON null throws here.
          // That is why the all-present branch can treat ranges as non-null.
          ranges = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ranges", "ranges", reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          errorMessage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 were both cleared. With only ranges read, the mask is -2, and with
    // only errorMessage read, it is -3, so either case takes the reflective path.
    if (mask0 == -4) {
      return PaymentMethodData.Validation.BinRanges(
          ranges ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<kotlin.String>"),
          errorMessage
          )
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<PaymentMethodData.Validation.BinRanges> =
          this.constructorRef ?: PaymentMethodData.Validation.BinRanges::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The argument order matches the signature looked up above, with the mask in the int slot
      // and null in the DefaultConstructorMarker slot.
      return localConstructor.newInstance(ranges, errorMessage, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, binRanges: PaymentMethodData.Validation.BinRanges?) {
    if (binRanges == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ranges")
    listOfStringAdapter.toJson(writer, binRanges.ranges)
    writer.name("errorMessage")
    stringAdapter.toJson(writer, binRanges.errorMessage)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("PaymentMethodData.Validation.BinRanges")
          .append(')') }
}
