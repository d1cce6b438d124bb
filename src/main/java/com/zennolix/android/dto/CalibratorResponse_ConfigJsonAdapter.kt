/*
 * Converts between a JSON object and CalibratorResponse.Config with Moshi. Each of the seven
 * properties goes through a child adapter that is built once in the constructor. fromJson reads
 * the object key by key and records in a bit mask which properties appeared. It then uses the
 * primary constructor when all seven are present, and otherwise the Kotlin default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes the same seven keys
 * in a fixed order, and unknown keys are dropped on read.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CalibratorResponse_ConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalibratorResponse.Config>() {
  /**
   * The capacity 47 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 25 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CalibratorResponse.Config").append(')')
  }

  /**
   * Filled lazily on the first read that lacks a property. Two threads racing here may each look
   * it up, but both store the same constructor, so the cache only saves repeated reflection.
   */
  @Volatile
  private var constructorRef: Constructor<CalibratorResponse.Config>? = null

  /**
   * The position of each name is the index selectName returns, so this order must match the
   * branches in fromJson; the JSON key for web apps is the lower-case "webapps".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("analytics",
      "engines",
      "webapps",
      "navigation",
      "scanner",
      "abt",
      "endpoints")

  /**
   * Child adapters are requested with no qualifier annotations; the last argument only labels the
   * property in Moshi's error messages.
   */
  private val analyticsAdapter: JsonAdapter<List<Analytics.Analytic>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Analytics.Analytic::class.java),
      emptySet(), "analytics")

  private val engineRegexpsAdapter: JsonAdapter<List<CalibratorResponse.EngineRegexp>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CalibratorResponse.EngineRegexp::class.java), emptySet(), "engines")

  private val webAppsAdapter: JsonAdapter<List<CalibratorResponse.WebAppInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CalibratorResponse.WebAppInfo::class.java), emptySet(), "webApps")

  private val navigationAdapter: JsonAdapter<CalibratorResponse.NavigationConfig> =
      moshi.adapter(CalibratorResponse.NavigationConfig::class.java, emptySet(), "navigation")

  private val scannerAdapter: JsonAdapter<ScannerConfig> =
      moshi.adapter(ScannerConfig::class.java, emptySet(), "scanner")

  private val abtAdapter: JsonAdapter<List<AbtConfig.AbtSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AbtConfig.AbtSource::class.java),
      emptySet(), "abt")

  private val endpointsAdapter: JsonAdapter<List<CalibratorResponse.Endpoints>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CalibratorResponse.Endpoints::class.java), emptySet(), "endpoints")

  /**
   * A key given with an explicit JSON null makes unexpectedNull throw, because every property is
   * non-null. A key that is absent leaves its local null and its mask bit set.
   */
  override fun fromJson(reader: JsonReader): CalibratorResponse.Config {
    var analytics: List<Analytics.Analytic>? = null
    var engines: List<CalibratorResponse.EngineRegexp>? = null
    var webApps: List<CalibratorResponse.WebAppInfo>? = null
    var navigation: CalibratorResponse.NavigationConfig? = null
    var scanner: ScannerConfig? = null
    var abt: List<AbtConfig.AbtSource>? = null
    var endpoints: List<CalibratorResponse.Endpoints>? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options without consuming it, so that branch must
      // skip both the name and its value before the loop continues.
      when (reader.selectName(options)) {
        0 -> {
          analytics = analyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics",
              "analytics", reader)
          // Bits 0 through 6 stand for the seven properties in constructor order; a bit is cleared
          // only after a non-null value was read.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          engines = engineRegexpsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engines",
              "engines", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          webApps = webAppsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webApps", "webapps",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          navigation = navigationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("navigation",
              "navigation", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          scanner = scannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scanner", "scanner",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          abt = abtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abt", "abt", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          endpoints = endpointsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoints",
              "endpoints", reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties present: use the primary constructor
    if (mask0 == -128) {
      // Reached only when bits 0 to 6 are all cleared: -1 with those bits cleared is 0xFFFFFF80,
      // which is -128. Every local was therefore assigned a non-null value, so none of these
      // throws can fire.
      return CalibratorResponse.Config(
          analytics = analytics ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.Analytics.Analytic>"),
          engines = engines ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.CalibratorResponse.EngineRegexp>"),
          webApps = webApps ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.CalibratorResponse.WebAppInfo>"),
          navigation = navigation ?: throw NullPointerException(
              "null cannot be cast to non-null type com.zennolix.android.dto.CalibratorResponse.NavigationConfig"),
          scanner = scanner ?: throw NullPointerException(
              "null cannot be cast to non-null type com.zennolix.android.dto.ScannerConfig"),
          abt = abt ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.AbtConfig.AbtSource>"),
          endpoints = endpoints ?: throw NullPointerException(
              "null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.CalibratorResponse.Endpoints>")
      )
    }
    // Some properties missing: use the synthetic constructor that applies defaults
    val localConstructor: Constructor<CalibratorResponse.Config> = this.constructorRef
        ?: CalibratorResponse.Config::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, List::class.java, CalibratorResponse.NavigationConfig::class.java,
        ScannerConfig::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Absent properties are passed as null alongside the mask, and each bit still set tells the
    // constructor to use that parameter's default. For example, JSON holding only analytics and
    // engines gives -1 with bits 0 and 1 cleared, which is -4, so the other five take their
    // defaults.
    return localConstructor.newInstance(
        analytics,
        engines,
        webApps,
        navigation,
        scanner,
        abt,
        endpoints,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Null input is rejected here; callers that need nulls wrap this adapter with nullSafe(), which
   * handles them before this method runs.
   */
  override fun toJson(writer: JsonWriter, value_: CalibratorResponse.Config?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analytics")
    analyticsAdapter.toJson(writer, value_.analytics)
    writer.name("engines")
    engineRegexpsAdapter.toJson(writer, value_.engines)
    writer.name("webapps")
    webAppsAdapter.toJson(writer, value_.webApps)
    writer.name("navigation")
    navigationAdapter.toJson(writer, value_.navigation)
    writer.name("scanner")
    scannerAdapter.toJson(writer, value_.scanner)
    writer.name("abt")
    abtAdapter.toJson(writer, value_.abt)
    writer.name("endpoints")
    endpointsAdapter.toJson(writer, value_.endpoints)
    writer.endObject()
  }
}
