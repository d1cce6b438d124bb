/*
 * Converts VitalEndpointsDto to and from a JSON object through Moshi. One list-of-String adapter
 * is shared by ads, usr and calibrator, and a list-of-Endpoint adapter handles endpoints. fromJson
 * clears one mask bit for each known key it reads and skips unknown keys. If all four keys were
 * seen it calls the plain constructor; otherwise it calls the Kotlin default-argument constructor
 * with the mask, so absent lists stay empty.
 */
package com.zennolix.android.dto

import com.zennolix.android.dto.VitalEndpointsDto.Endpoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VitalEndpointsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VitalEndpointsDto>() {
  /**
   * Indexes 0 to 3 here are the cases matched in fromJson.
   */
  private val options: Options = Options.of("ads", "usr", "calibrator", "endpoints")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ads")

  /**
   * Each list element is decoded by the adapter that moshi supplies for Endpoint.
   */
  private val listOfEndpointAdapter: JsonAdapter<List<Endpoint>> = moshi.adapter<List<Endpoint>>(
      Types.newParameterizedType(List::class.java, Endpoint::class.java), emptySet(), "endpoints")

  // конструктор с маской значений по умолчанию, ищется один раз
  @Volatile
  private var constructorRef: Constructor<VitalEndpointsDto>? = null

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("VitalEndpointsDto").append(')')
  }

  /**
   * mask0 begins at -1. Each key read clears its bit, and bits left set select the constructor
   * defaults.
   */
  override fun fromJson(reader: JsonReader): VitalEndpointsDto {
    var ads: List<String>? = null
    var usr: List<String>? = null
    var calibrator: List<String>? = null
    var endpoints: List<Endpoint>? = null
    // сброшенный бит означает, что поле прочитано из JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any list throws rather than becoming an empty list. Only a missing key
          // yields emptyList().
          ads = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads", "ads", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          usr = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usr", "usr", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          calibrator = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calibrator", "calibrator", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          endpoints = listOfEndpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoints", "endpoints", reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown keys are skipped name first, then value, because selectName leaves them
          // unconsumed.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, so all four lists were read and the casts cannot fail.
    if (mask0 == -16) {
      return VitalEndpointsDto(
          ads = ads as List<String>,
          usr = usr as List<String>,
          calibrator = calibrator as List<String>,
          endpoints = endpoints as List<Endpoint>
      )
    }
    // Example: JSON with only endpoints gives mask0 = -1 & ~0x8 = -9, so ads, usr and calibrator
    // default to empty lists. The reflected constructor is cached in constructorRef.
    val localConstructor = this.constructorRef ?: VitalEndpointsDto::class.java.getDeclaredConstructor(
        List::class.java, List::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    return localConstructor.newInstance(ads, usr, calibrator, endpoints, mask0, null)
  }

  /**
   * Null input throws. Otherwise all four keys are written, even when a list is empty.
   */
  override fun toJson(writer: JsonWriter, dto: VitalEndpointsDto?) {
    if (dto == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values." )
    }
    writer.beginObject()
    writer.name("ads")
    listOfStringAdapter.toJson(writer, dto.ads)
    writer.name("usr")
    listOfStringAdapter.toJson(writer, dto.usr)
    writer.name("calibrator")
    listOfStringAdapter.toJson(writer, dto.calibrator)
    writer.name("endpoints")
    listOfEndpointAdapter.toJson(writer, dto.endpoints)
    writer.endObject()
  }
}
