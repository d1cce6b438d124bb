/*
 * Converts a WebApp value to and from a JSON object with five keys, passing each one to a Moshi
 * adapter for its property type. One String adapter is shared by "file" and "debugLabel". fromJson
 * fills local variables while it scans the object and marks four of the keys in a bitmask. It then
 * chooses between the plain constructor and a reflective constructor that receives the mask.
 * debugLabel is tracked apart from the mask and must be present in either case.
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
 * The JSON key "file" maps to the property file. Keys outside the five options are skipped.
 */
class CalibratorResponse_WebAppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.WebApp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("file", "debugLabel", "assets",
      "prefetch", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "file")

  /**
   * The List type is built with Types.newParameterizedType so that Moshi resolves an adapter for
   * Asset elements rather than a raw List.
   */
  private val assetsAdapter: JsonAdapter<List<CalibratorResponse.WebApp.Asset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CalibratorResponse.WebApp.Asset::class.java), emptySet(), "assets")

  private val prefetchAdapter: JsonAdapter<PrefetchList> = moshi.adapter(PrefetchList::class.java,
      emptySet(), "prefetch")

  private val settingsAdapter: JsonAdapter<WebAppSettings> = moshi.adapter(WebAppSettings::class.java,
      emptySet(), "settings")

  /**
   * Looked up once, on the first parse that misses any of "file", "assets", "prefetch" or
   * "settings", and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.WebApp>? = null

  override fun fromJson(reader: JsonReader): CalibratorResponse.WebApp {
    var file_: String? = null
    var debugLabel: String? = null
    var assets: List<CalibratorResponse.WebApp.Asset>? = null
    var prefetch: PrefetchList? = null
    var settings: WebAppSettings? = null
    // Bits 0, 2, 3 and 4 clear when "file", "assets", "prefetch" and "settings" are read. Bit 1 is
    // never cleared, because debugLabel does not use the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          file_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_", "file",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A present debugLabel is only stored here; an absent one is caught after the loop.
        1 -> {
          debugLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugLabel",
              "debugLabel", reader)
        }
        2 -> {
          assets = assetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets", "assets",
              reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          prefetch = prefetchAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefetch",
              "prefetch", reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
              "settings", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all four masked keys turns -1 into 0xffffffe2, with bit 1 still set. Example:
    // {"file":"a","debugLabel":"b"} gives 0xfffffffe, so the reflective branch runs and assets,
    // prefetch and settings take their declared defaults.
    return if (mask0 == 0xffffffe2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CalibratorResponse.WebApp(
          file = file_ as String,
          debugLabel = debugLabel ?: throw Util.missingProperty("debugLabel", "debugLabel", reader),
          assets = assets as List<CalibratorResponse.WebApp.Asset>,
          prefetch = prefetch as PrefetchList,
          settings = settings as WebAppSettings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CalibratorResponse.WebApp::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, PrefetchList::class.java, WebAppSettings::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          file_,
          debugLabel ?: throw Util.missingProperty("debugLabel", "debugLabel", reader),
          assets,
          prefetch,
          settings,
          mask0,
           /* DefaultConstructorMarker */ null
      ) as CalibratorResponse.WebApp
    }
  }

  /**
   * All five properties are written every time, with file written under the key "file".
   */
  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.WebApp?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("file")
    // The same shared String adapter writes both file and debugLabel, just as it reads them.
    stringAdapter.toJson(writer, value_.file)
    writer.name("debugLabel")
    stringAdapter.toJson(writer, value_.debugLabel)
    writer.name("assets")
    assetsAdapter.toJson(writer, value_.assets)
    writer.name("prefetch")
    prefetchAdapter.toJson(writer, value_.prefetch)
    writer.name("settings")
    settingsAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("CalibratorResponse.WebApp").append(')')
  }
}
