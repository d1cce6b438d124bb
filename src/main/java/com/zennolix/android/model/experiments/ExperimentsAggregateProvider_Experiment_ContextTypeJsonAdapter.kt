/*
 * Reads and writes Experiment.ContextType as an object whose only known key, source, maps strings
 * to maps of strings to sets of strings. The nested type is built with Types.newParameterizedType,
 * and Moshi supplies one adapter for the whole structure. fromJson matches source by index and
 * skips any other key with its value. A one-bit mask then picks the direct constructor or a cached
 * defaults constructor. toJson writes source back as a single object.
 */
package com.zennolix.android.model.experiments

import com.zennolix.android.model.experiments.ExperimentsAggregateProvider.Experiment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExperimentsAggregateProvider_Experiment_ContextTypeJsonAdapter(moshi: Moshi) :
    JsonAdapter<Experiment.ContextType>() {

  private val options: JsonReader.Options = JsonReader.Options.of("source")

  /**
   * MutableMap and MutableSet are the java.util Map and Set interfaces on the JVM, so Moshi uses
   * its collection adapters; {"a":{"b":["x","y","x"]}} reads as a to b to the set x, y, with the
   * repeated x kept once.
   */
  private val mapOfStringMapOfStringSetOfStringAdapter: JsonAdapter<Map<String, Map<String, Set<String>>>>
      = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
              Types.newParameterizedType(MutableMap::class.java, String::class.java,
                      Types.newParameterizedType(MutableSet::class.java, String::class.java))),
              emptySet(), "source")

  // Cached defaults constructor, used when the property is absent from the JSON.
  @Volatile
  private var constructorRef: Constructor<Experiment.ContextType>? = null

  override fun fromJson(reader: JsonReader): Experiment.ContextType {
    var source: Map<String, Map<String, Set<String>>>? = null
    // Every bit starts set, and only bit 0 is used: it is cleared once source has been read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          source = mapOfStringMapOfStringSetOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("source", "source", reader)
          mask = mask and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so source was present; any other value means the key was
    // absent and its default is needed.
    return if (mask == 0xfffffffe.toInt()) {
      Experiment.ContextType(source as Map<String, Map<String, Set<String>>>)
    } else {
      val localConstructor: Constructor<Experiment.ContextType> = this.constructorRef
          ?: Experiment.ContextType::class.java.getDeclaredConstructor(Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 is still set, so the defaults constructor uses the parameter's default value and
      // ignores the null source argument.
      localConstructor.newInstance(source, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Experiment.ContextType?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    // The map is written as held, so an empty map becomes {} and a Set comes out as a JSON array.
    mapOfStringMapOfStringSetOfStringAdapter.toJson(writer, value.source)
    writer.endObject()
  }

  /**
   * 73 is the exact length: 21 for the prefix, 51 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(73) {
    append("GeneratedJsonAdapter(").append("ExperimentsAggregateProvider.Experiment.ContextType").append(')')
  }
}
