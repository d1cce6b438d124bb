/*
 * Converts CookieData to and from a JSON object with eight named fields. Reading matches each name
 * against options to get an index, fills one local per field, and skips unknown names. It builds
 * CookieData only after the object ends, so missing required fields can be reported. Writing emits
 * all eight names in a fixed order through per-type adapters obtained from Moshi. Every field
 * except path must be present and non-null when read.
 */
package com.zennolix.android.util.okhttp3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistentCookieStorageImpl_CookieDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PersistentCookieStorageImpl.CookieData>() {

    /**
     * The position of each name is the index selectName returns and the when branches below rely
     * on, so a reorder here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "value", "path", "domain", "expiresAt", "secure",
        "hostOnly", "httpOnly"
    )

    /**
     * The third argument is the field name Moshi uses in error messages. This one string adapter
     * serves name, value and domain.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "name"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, setOf(), "path"
    )

    /**
     * javaPrimitiveType is non-null for Long and Boolean, so the !! here cannot fail.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, setOf(), "expiresAt"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, setOf(), "secure"
    )

    override fun fromJson(reader: JsonReader): PersistentCookieStorageImpl.CookieData {
        // Each local stays null until its field is read, and a field that appears twice keeps its
        // last value.
        var name: String? = null
        var value: String? = null
        var path: String? = null
        var domain: String? = null
        var expiresAt: Long? = null
        var secure: Boolean? = null
        var hostOnly: Boolean? = null
        var httpOnly: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a required field throws at once, unlike path, which accepts
                // null.
                0 -> name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name", reader
                        )
                1 -> value =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "value__",
                            "value", reader
                        )
                2 -> path = nullableStringAdapter.fromJson(reader)
                3 -> domain =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "domain",
                            "domain", reader
                        )
                4 -> expiresAt =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "expiresAt",
                            "expiresAt", reader
                        )
                5 -> secure =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "secure",
                            "secure", reader
                        )
                6 -> hostOnly =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hostOnly",
                            "hostOnly", reader
                        )
                7 -> httpOnly =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "httpOnly",
                            "httpOnly", reader
                        )
                -1 -> {
                    // An unknown name is skipped along with its value, so extra keys in stored
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field missing from the object throws a missing-property error here. For
        // example, JSON with every key except secure fails, while JSON without path gives a
        // CookieData whose path is null.
        return PersistentCookieStorageImpl.CookieData(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            path = path,
            domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
            expiresAt = expiresAt ?: throw Util.missingProperty(
                "expiresAt",
                "expiresAt", reader
            ),
            secure = secure ?: throw Util.missingProperty("secure", "secure", reader),
            hostOnly = hostOnly ?: throw Util.missingProperty("hostOnly", "hostOnly", reader),
            httpOnly = httpOnly ?: throw Util.missingProperty("httpOnly", "httpOnly", reader)
        )
    }

    override fun toJson(writer: JsonWriter, data: PersistentCookieStorageImpl.CookieData?) {
        // Only non-null values are accepted; a caller needing null support must wrap this adapter
        // with nullSafe().
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, data.name)
        writer.name("value")
        stringAdapter.toJson(writer, data.value)
        writer.name("path")
        // A null path goes through nullableStringAdapter, and whether the writer emits it as null
        // or drops it, reading it back yields null.
        nullableStringAdapter.toJson(writer, data.path)
        writer.name("domain")
        stringAdapter.toJson(writer, data.domain)
        writer.name("expiresAt")
        longAdapter.toJson(writer, data.expiresAt)
        writer.name("secure")
        booleanAdapter.toJson(writer, data.secure)
        writer.name("hostOnly")
        booleanAdapter.toJson(writer, data.hostOnly)
        writer.name("httpOnly")
        booleanAdapter.toJson(writer, data.httpOnly)
        writer.endObject()
    }

    /**
     * This is the text shown when the adapter is printed, for example in logs.
     */
    override fun toString(): String =
        buildString(60) {
            append("GeneratedJsonAdapter(").append(
                "PersistentCookieStorageImpl.CookieData"
            ).append(')')
        }
}
