/*
 * Converts a StoryDto to and from a JSON object with eight keys. Decoding walks the object key by
 * key: selectName maps a key to an index, the matching string, string-list or SlideDto-list
 * adapter reads the value, and one bit of an int mask is cleared. A null value for any key throws,
 * and unknown keys are skipped. With all keys present, the primary constructor is called.
 * Otherwise a reflective defaults constructor, cached after first use, gets the mask and fills in
 * the empty strings and lists for the absent keys.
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
 * [JsonAdapter] for [StoryDto].
 */
public class StoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDto>() {
  /**
   * Index order here defines both the when branch and the mask bit per key; storyView is 5 and
   * previewView is 6, the reverse of the story-preview adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "slug", "previewUrl",
      "gradientStart", "gradientEnd", "storyView", "previewView", "slides")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "storyView")

  /**
   * Element decoding is delegated to whatever adapter the Moshi instance supplies for SlideDto.
   */
  private val listOfSlideDtoAdapter: JsonAdapter<List<SlideDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SlideDto::class.java),
      emptySet(), "slides")

  /**
   * Holds the defaults constructor after its first lookup; volatile so a value cached on one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<StoryDto>? = null

  override fun fromJson(reader: JsonReader): StoryDto {
    reader.beginObject()
    // Each property read from JSON clears its bit; set bits mark properties that take defaults
    var mask = -1
    var uuid: String? = null
    var slug: String? = null
    var previewUrl: String? = null
    var gradientStart: String? = null
    var gradientEnd: String? = null
    var storyView: List<String>? = null
    var previewView: List<String>? = null
    var slides: List<SlideDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
              reader)
          // Bit 0 belongs to uuid: -1 and 0xfffffffe leaves every bit but bit 0 set.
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
          storyView = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("storyView", "storyView", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          previewView = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("previewView", "previewView", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          // A JSON null for slides throws rather than falling back to the empty-list default; only
          // a missing key gets the default.
          slides = listOfSlideDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slides",
              "slides", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Both the name and its whole value, including nested objects or arrays, are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight keys present leaves bits 0–7 clear, i.e. 0xffffff00; an object with only uuid and
    // slug gives 0xfffffffc, so the defaults path runs.
    if (mask == 0xffffff00.toInt()) {
      return StoryDto(uuid as String, slug as String, previewUrl as String, gradientStart as String,
          gradientEnd as String, storyView as List<String>, previewView as List<String>,
          slides as List<SlideDto>)
    } else {
      // Some properties were absent: use the synthetic constructor that fills in defaults
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The lookup lists the eight property types, then the int mask and the marker class; these
        // must stay in line with StoryDto's constructor parameters or the lookup fails.
        localConstructor =
            StoryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Unset properties are passed as null, and the mask bit tells the constructor to replace
      // each one with its default.
      return localConstructor!!.newInstance(uuid, slug, previewUrl, gradientStart, gradientEnd,
          storyView, previewView, slides, mask, null)
    }
  }

  /**
   * Writes all eight keys in a fixed order, so empty defaults appear as "" or [] rather than being
   * omitted.
   */
  override fun toJson(writer: JsonWriter, value: StoryDto?) {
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
    writer.name("storyView")
    listOfStringAdapter.toJson(writer, value.storyView)
    writer.name("previewView")
    listOfStringAdapter.toJson(writer, value.previewView)
    writer.name("slides")
    listOfSlideDtoAdapter.toJson(writer, value.slides)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(30).append("GeneratedJsonAdapter(").append("StoryDto").append(')').toString()
}
