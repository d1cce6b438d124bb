/*
 * Reads and writes Experiment.Context and hands its single value to the ContextType adapter that
 * Moshi supplies. fromJson matches known names by index and skips unknown names together with
 * their values. A one-bit mask then chooses between the direct constructor and the cached defaults
 * constructor.
 */
package com.zennolix.android.model.experiments

import com.zennolix.android.model.experiments.ExperimentsAggregateProvider.Experiment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Maps Experiment.Context to and from an object whose only field, ZENNOLIX, holds its ContextType.
 */
class ExperimentsAggregateProvider_Experiment_ContextJsonAdapter(moshi: Moshi) :
    JsonAdapter<Experiment.Context>() {

  /**
   * With a single entry, selectName returns 0 for ZENNOLIX and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ZENNOLIX")

  private val contextTypeAdapter: JsonAdapter<Experiment.ContextType> = moshi.adapter(
      Experiment.ContextType::class.java, emptySet(), "ZENNOLIX")

  // Cached defaults constructor, used when the property is absent from the JSON.
  @Volatile
  private var constructorRef: Constructor<Experiment.Context>? = null

  override fun fromJson(reader: JsonReader): Experiment.Context {
    var contextType: Experiment.ContextType? = null
    // Bit 0 is cleared once ZENNOLIX is read. Any other pattern means it was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A ZENNOLIX key holding JSON null is an error and is not treated as missing.
          contextType = contextTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ZENNOLIX",
              "ZENNOLIX", reader)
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
    // 0xfffffffe is -1 with bit 0 cleared; an empty object, or one with only unknown keys, keeps
    // -1 and goes to the else branch with contextType still null.
    return if (mask == 0xfffffffe.toInt()) {
      Experiment.Context(contextType as Experiment.ContextType)
    } else {
      // The constructor is looked up once by its ContextType, int and marker parameter types, then
      // cached in the volatile field.
      val localConstructor: Constructor<Experiment.Context> = this.constructorRef
          ?: Experiment.Context::class.java.getDeclaredConstructor(Experiment.ContextType::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 is still set in the mask, so the defaults constructor uses the parameter's default
      // value and ignores the null contextType argument.
      localConstructor.newInstance(contextType, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Experiment.Context?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is always written, so reading the output back takes the direct constructor path.
    writer.beginObject()
    writer.name("ZENNOLIX")
    contextTypeAdapter.toJson(writer, value.ZENNOLIX)
    writer.endObject()
  }

  /**
   * 69 is the exact length: 21 for the prefix, 47 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(69) {
    append("GeneratedJsonAdapter(").append("ExperimentsAggregateProvider.Experiment.Context").append(')')
  }
}
