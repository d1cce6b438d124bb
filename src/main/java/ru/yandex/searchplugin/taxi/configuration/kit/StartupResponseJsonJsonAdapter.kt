/*
 * Streams StartupResponseJson to and from JSON with Moshi's reader and writer. fromJson matches
 * each key against a fixed option list and hands the value to a nested adapter that is obtained
 * once from the Moshi instance. It records the keys it has seen in a bitmask. When both keys
 * appear it calls the primary constructor; otherwise it calls the synthetic defaults constructor,
 * found by reflection and cached. toJson writes both fields in a fixed order.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class StartupResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<StartupResponseJson>() {
    /**
     * The position in this list is the index that selectName returns, so 0 means
     * authorization_status and 1 means parameters, and these must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authorization_status",
            "parameters")

    private val nullableAuthorizationStatusAdapter:
            JsonAdapter<StartupResponseJson.AuthorizationStatus?> =
            moshi.adapter(StartupResponseJson.AuthorizationStatus::class.java, emptySet(),
                    "authorizationStatusJsonValue")

    private val nullableParametersResponseJsonAdapter:
            JsonAdapter<StartupResponseJson.ParametersResponseJson?> =
            moshi.adapter(StartupResponseJson.ParametersResponseJson::class.java, emptySet(),
                    "parameters")

    @Volatile
    private var constructorRef: Constructor<StartupResponseJson>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("StartupResponseJson").append(')')
    }

    override fun fromJson(reader: JsonReader): StartupResponseJson {
        var localAuthorizationStatusJsonValue: StartupResponseJson.AuthorizationStatus? = null
        var localParameters: StartupResponseJson.ParametersResponseJson? = null
        // Every bit starts set, and bit i is cleared once parameter i is read, so a set bit tells
        // the defaults constructor to apply that parameter's default.
        var mask0 = -1
         reader.beginObject()
         while (reader.hasNext()) {
             when (reader.selectName(options)) {
                 0 -> {
                     localAuthorizationStatusJsonValue = nullableAuthorizationStatusAdapter
                             .fromJson(reader)
                     mask0 = mask0 and (1.inv())
                 }
                 1 -> {
                     localParameters = nullableParametersResponseJsonAdapter.fromJson(reader)
                     mask0 = mask0 and (2.inv())
                 }
                 -1 -> {
                     // Unknown name, skip it.
                     reader.skipName()
                     // Drops the unknown key together with its whole value, nested objects
                     // included, so parsing continues at the next key.
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
         // -4 is -1 with bits 0 and 1 cleared, meaning both keys were present; with only
         // authorization_status present, mask0 is -2 and the reflective branch runs.
         if (mask0 == -4) {
             // All parameters with defaults are set, invoke the constructor directly
             return StartupResponseJson(
                     localAuthorizationStatusJsonValue,
                     localParameters
             )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor: Constructor<StartupResponseJson> = this.constructorRef ?:
                    StartupResponseJson::class.java.getDeclaredConstructor(
                        StartupResponseJson.AuthorizationStatus::class.java,
                        StartupResponseJson.ParametersResponseJson::class.java, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Arguments are the two values, the mask that marks which defaults to apply, and null
            // for the DefaultConstructorMarker slot.
            return constructor.newInstance(
                    localAuthorizationStatusJsonValue,
                    localParameters,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StartupResponseJson?) {
        // This adapter does not accept a null top-level value; the nullSafe wrapper handles that
        // case before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both names are always written, each value going through its nullable adapter, in the
        // same order as the options.
        writer.name("authorization_status")
        nullableAuthorizationStatusAdapter.toJson(writer, value.authorizationStatusJsonValue)
        writer.name("parameters")
        nullableParametersResponseJsonAdapter.toJson(writer, value.parameters)
        writer.endObject()
    }
}
