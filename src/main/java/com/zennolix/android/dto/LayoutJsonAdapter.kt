/*
 * Reads and writes a Layout as a JSON object with the keys designTemplate, slots, placementId and
 * parameters. fromJson decodes each value with the adapter held for its type and clears one bit of
 * mask0 for each key it sees. The bits left set decide whether Layout is built directly or through
 * a constructor found by reflection and cached in constructorRef. toJson writes all four keys back
 * in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LayoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Layout>() {
  /**
   * selectName returns a key's index in this list, so this order must match the branches 0 to 3 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("designTemplate", "slots",
      "placementId", "parameters")

  /**
   * Also decodes and encodes placementId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "designTemplate")

  private val slotsAdapter: JsonAdapter<List<Slot>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Slot::class.java), emptySet(), "slots")

  private val parametersAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, String::class.java), emptySet(), "parameters")

  /**
   * Looked up on the first read that lacks a key and then reused; volatile so a stored value is
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Layout>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Layout)"

  override fun fromJson(reader: JsonReader): Layout {
    reader.beginObject()
    // Starts with every bit set; bits 0 to 3 stand for the four keys in options order.
    var mask0 = -1
    var designTemplate: String? = null
    var slots: List<Slot>? = null
    var placementId: String? = null
    var parameters: Map<String, String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          designTemplate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("designTemplate",
              "designTemplate", reader)
          // A JSON null throws here instead of clearing the bit; a repeated key overwrites the
          // earlier value.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          slots = slotsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slots", "slots", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          placementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placementId", "placementId",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters", "parameters",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Every parameter with a default value was present in the JSON
    if (mask0 == 0xfffffff0.toInt()) {
      // Reached only when all four keys were read, so none of the casts meets null.
      return Layout(
        designTemplate = designTemplate as String,
        slots = slots as List<Slot>,
        placementId = placementId as String,
        parameters = parameters as Map<String, String>
      )
    } else {
      // The reflective constructor takes the four values, the mask and a marker, and the bits
      // still set tell it which parameters to fill from their defaults. For example, JSON without
      // slots leaves mask0 at 0xfffffff2, so bit 1 asks for the default of slots and the null
      // passed for it is not used.
      val localConstructor: Constructor<Layout> = this.constructorRef ?:
          Layout::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(designTemplate, slots, placementId, parameters,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Layout?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("designTemplate")
    stringAdapter.toJson(writer, value_.designTemplate)
    writer.name("slots")
    slotsAdapter.toJson(writer, value_.slots)
    writer.name("placementId")
    stringAdapter.toJson(writer, value_.placementId)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }
}
