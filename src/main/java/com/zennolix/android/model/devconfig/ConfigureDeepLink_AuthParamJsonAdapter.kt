/*
 * Converts ConfigureDeepLink.AuthParam to and from a JSON object with three String fields. Reading
 * records each field seen in a bit mask. It then uses the plain constructor when all three
 * arrived, or otherwise a cached default-argument constructor found by reflection. Writing always
 * emits all three keys.
 */
package com.zennolix.android.model.devconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigureDeepLink_AuthParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigureDeepLink.AuthParam>() {
    /**
     * Index order here fixes the when branches and the mask bits: zennolixDuid is 0, zennolixUid 1
     * and jwt 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zennolixDuid", "zennolixUid", "jwt")

    /**
     * Shared by all three fields; the name argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "zennolixDuid")

    @Volatile
    private var constructorRef: Constructor<ConfigureDeepLink.AuthParam>? =
        null

    override fun fromJson(reader: JsonReader): ConfigureDeepLink.AuthParam {
        var zennolixDuid: String? = null
        var zennolixUid: String? = null
        var jwt: String? = null
        // Bits 0, 1 and 2 stay set until zennolixDuid, zennolixUid and jwt are read, matching the
        // options order.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three fields throws instead of falling back to a
                    // default.
                    zennolixDuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zennolixDuid",
                        "zennolixDuid",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    zennolixUid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zennolixUid", "zennolixUid", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    jwt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jwt",
                        "jwt",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared, so it matches only when all three keys were read.
        // Example: with jwt missing, mask0 is 0xfffffffc, and the reflective path lets the
        // constructor supply jwt.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ConfigureDeepLink.AuthParam(
                zennolixDuid = zennolixDuid as String,
                zennolixUid = zennolixUid as String,
                jwt = jwt as String
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructorRef = this.constructorRef
            // Three String parameters, then the mask Int and the default-constructor marker type;
            // null is passed for the marker below.
            val localConstructor = localConstructorRef ?: ConfigureDeepLink.AuthParam::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                zennolixDuid, zennolixUid, jwt, mask0,
                null
            )
        }
    }

    /**
     * A null AuthParam throws; writing a nullable one needs the adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigureDeepLink.AuthParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zennolixDuid")
        stringAdapter.toJson(writer, value_.zennolixDuid)
        writer.name("zennolixUid")
        stringAdapter.toJson(writer, value_.zennolixUid)
        writer.name("jwt")
        stringAdapter.toJson(writer, value_.jwt)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is 21 prefix characters plus 27 for the class name plus 1 for the closing
        // parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("ConfigureDeepLink.AuthParam")
                .append(')')
        }
    }
}
