/*
 * Reads and writes PaymentMethodData.Data as a JSON object with the eight keys listed in options,
 * handing each value to a shared String, Boolean or Validation adapter obtained from Moshi.
 * fromJson records in a bit mask which keys appeared. If all eight appeared, it calls the primary
 * constructor. Otherwise it calls a reflective default-argument constructor cached in
 * constructorRef. toJson writes every property back under the same names and in the same order.
 */
package com.zennolix.android.model.webapp.handler.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PaymentMethodData_DataJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodData.Data>() {
  @Volatile
  private var constructorRef: Constructor<PaymentMethodData.Data>? = null

  /**
   * The index of each name is what selectName returns, so the case numbers and mask bits in
   * fromJson follow this order, and reordering the names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "cardId", "hideStatus", "userEmail", "oauthToken",
      "serviceToken", "paymentToken", "validation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(),
      "hideStatus")

  private val validationAdapter: JsonAdapter<PaymentMethodData.Validation> =
      moshi.adapter(PaymentMethodData.Validation::class.java, emptySet(), "validation")

  override fun fromJson(reader: JsonReader): PaymentMethodData.Data {
    var uid: String? = null
    var cardId: String? = null
    var hideStatus: Boolean = false
    var userEmail: String? = null
    var oauthToken: String? = null
    var serviceToken: String? = null
    var paymentToken: String? = null
    var validation: PaymentMethodData.Validation? = null
    reader.beginObject()
    // The mask starts with every bit set, and each key read clears its own bit, from uid at bit 0
    // to validation at bit 7, so a set bit marks an absent key. A repeated key overwrites the
    // earlier value and clears the same bit again.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uid = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          cardId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          // A JSON null for the non-null Boolean is rejected instead of being defaulted.
          hideStatus = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hideStatus", "hideStatus", reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          userEmail = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          oauthToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          serviceToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          paymentToken = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          validation = validationAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Names not in options give -1, and the name and its whole value, nested or not, are
          // skipped, so unknown keys are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is 0xFFFFFF00, meaning bits 0 to 7 are all cleared and every key was present. With only
    // uid and cardId read, the mask is -4 and the else branch runs.
    if (mask0 == -256) {
      return PaymentMethodData.Data(
          uid ,
          cardId,
          hideStatus,
          userEmail,
          oauthToken,
          serviceToken,
          paymentToken,
          validation
          )
    } else {
      // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
      val localConstructor: Constructor<PaymentMethodData.Data> = this.constructorRef ?:
          PaymentMethodData.Data::class.java.getDeclaredConstructor(String::class.java,
           String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
           String::class.java, String::class.java, String::class.java,
          PaymentMethodData.Validation::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Locals for absent keys still hold their null or false placeholders here. The mask goes in
      // the int slot, and the final null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(uid, cardId, hideStatus, userEmail, oauthToken,
          serviceToken, paymentToken, validation, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, data: PaymentMethodData.Data?) {
    // Null values are refused, and the message points callers to nullSafe().
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, data.uid)
    writer.name("cardId")
    stringAdapter.toJson(writer, data.cardId)
    writer.name("hideStatus")
    booleanAdapter.toJson(writer, data.hideStatus)
    writer.name("userEmail")
    stringAdapter.toJson(writer, data.userEmail)
    writer.name("oauthToken")
    stringAdapter.toJson(writer, data.oauthToken)
    writer.name("serviceToken")
    stringAdapter.toJson(writer, data.serviceToken)
    writer.name("paymentToken")
    stringAdapter.toJson(writer, data.paymentToken)
    writer.name("validation")
    validationAdapter.toJson(writer, data.validation)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PaymentMethodData.Data").append(')') }
}
