/*
 * Converts PaymentMethodData.Validation.ExpirationDate to and from JSON with nullable integers
 * minYear and minMonth and a nullable errorMessage. fromJson collects the three values and uses a
 * bit mask to choose between the primary constructor and a cached reflective default-argument
 * constructor. toJson emits all three keys in order.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class
    PaymentMethodData_Validation_ExpirationDateJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentMethodData.Validation.ExpirationDate>() {
  @Volatile
  private var constructorRef: Constructor<PaymentMethodData.Validation.ExpirationDate>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("minYear", "minMonth", "errorMessage")

  // This adapter is built for the boxed Integer type, so a JSON null for minYear or minMonth comes
  // back as null instead of failing. Both keys share it.
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minYear")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

  override fun fromJson(reader: JsonReader): PaymentMethodData.Validation.ExpirationDate {
    var minYear: Int? = null
    var minMonth: Int? = null
    var errorMessage: String? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike errorMessage, these two keys clear no mask bit, so bits 0 and 1 stay set whether
        // or not the keys were read.
        0 -> minYear = intAdapter.fromJson(reader)
        1 -> minMonth = intAdapter.fromJson(reader)
        2 -> {
          errorMessage = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x04.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 is -1 with only bit 2 cleared, so this branch runs exactly when errorMessage was present.
    // Without errorMessage, the mask stays -1 and the reflective path is taken.
    if (mask0 == -5) {
      return PaymentMethodData.Validation.ExpirationDate(
          minYear,
          minMonth,
          errorMessage
          )
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<PaymentMethodData.Validation.ExpirationDate> =
          this.constructorRef ?:
          PaymentMethodData.Validation.ExpirationDate::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The signature is Integer, Integer, String, then the int mask and the
      // DefaultConstructorMarker, whose slot receives null.
      return localConstructor.newInstance(minYear, minMonth, errorMessage, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, expirationDate: PaymentMethodData.Validation.ExpirationDate?) {
    if (expirationDate == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minYear")
    intAdapter.toJson(writer, expirationDate.minYear)
    writer.name("minMonth")
    intAdapter.toJson(writer, expirationDate.minMonth)
    writer.name("errorMessage")
    stringAdapter.toJson(writer, expirationDate.errorMessage)
    writer.endObject()
  }

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("PaymentMethodData.Validation.ExpirationDate")
          .append(')') }
}
