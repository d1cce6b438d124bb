/*
 * Reads and writes one StoriesResponse.StoryPreview as a JSON object with eight named properties.
 * fromJson matches each key against the options table, reads its value with a shared string,
 * string-list or boolean adapter, and clears one bit in an int mask. If every key was seen, it
 * calls the normal constructor. Otherwise it calls the defaults constructor, looked up once by
 * reflection and cached in constructorRef, passing the mask so absent properties take their
 * declared defaults. toJson writes all eight properties back in the same fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [StoriesResponse.StoryPreview].
 */
public class StoriesResponse_StoryPreviewJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoriesResponse.StoryPreview>() {
  /**
   * selectName returns a key's index in this list (uuid is 0, isWithBorder is 7), so the order
   * must match the when branches and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "slug", "previewUrl",
      "gradientStart", "gradientEnd", "previewView", "storyView", "isWithBorder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "previewView")

  /**
   * Looked up for the primitive boolean type, which matches the parameter type used in the
   * constructor lookup below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isWithBorder")

  @Volatile
  private var constructorRef: Constructor<StoriesResponse.StoryPreview>? = null

  override fun fromJson(reader: JsonReader): StoriesResponse.StoryPreview {
    reader.beginObject()
    // Each property read from JSON clears its bit; set bits mark properties that take defaults
    var mask = -1
    var uuid: String? = null
    var slug: String? = null
    var previewUrl: String? = null
    var gradientStart: String? = null
    var gradientEnd: String? = null
    var previewView: List<String>? = null
    var storyView: List<String>? = null
    // The false is only a placeholder: if the key is absent, bit 7 stays set and the defaults
    // constructor uses the declared default instead.
    var isWithBorder: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
          // Clears bit 0; starting from -1 (all bits set) this gives 0xfffffffe, and a repeated
          // uuid key clears the same bit again while the later value replaces the earlier one.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          previewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previewUrl",
              "previewUrl", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          gradientStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradientStart",
              "gradientStart", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          gradientEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradientEnd",
              "gradientEnd", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          previewView = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("previewView", "previewView", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          storyView = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storyView",
              "storyView", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          isWithBorder = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isWithBorder", "isWithBorder", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // A key not in options gives -1; its name and value are skipped so unknown fields do not
          // fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all eight keys clears bits 0–7, leaving exactly 0xffffff00; if, say, slug is
    // missing, bit 1 stays set (0xffffff02) and the defaults path runs.
    if (mask == 0xffffff00.toInt()) {
      return StoriesResponse.StoryPreview(uuid as String, slug as String, previewUrl as String,
          gradientStart as String, gradientEnd as String, previewView as List<String>,
          storyView as List<String>, isWithBorder!!)
    } else {
      // Some properties were absent: use the synthetic constructor that fills in defaults
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The signature is the eight property types in declaration order, then the int mask and
        // the marker class for which null is passed below.
        localConstructor = StoriesResponse.StoryPreview::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Each still-set mask bit makes the constructor ignore the null or placeholder argument in
      // that position and apply the default.
      return localConstructor!!.newInstance(uuid, slug, previewUrl, gradientStart, gradientEnd,
          previewView, storyView, isWithBorder, mask, null)
    }
  }

  /**
   * Every property is always written, including ones that came from defaults; a null value throws
   * unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: StoriesResponse.StoryPreview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("previewUrl")
    stringAdapter.toJson(writer, value.previewUrl)
    writer.name("gradientStart")
    stringAdapter.toJson(writer, value.gradientStart)
    writer.name("gradientEnd")
    stringAdapter.toJson(writer, value.gradientEnd)
    writer.name("previewView")
    listOfStringAdapter.toJson(writer, value.previewView)
    writer.name("storyView")
    listOfStringAdapter.toJson(writer, value.storyView)
    writer.name("isWithBorder")
    booleanAdapter.toJson(writer, value.isWithBorder)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(50).append("GeneratedJsonAdapter(").append("StoriesResponse.StoryPreview").append(')').toString()
}
