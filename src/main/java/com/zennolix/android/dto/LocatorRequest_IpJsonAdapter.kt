/*
 * Converts LocatorRequest.Ip to and from a JSON object whose only recognised key is address_v4.
 * Reading records in a bitmask whether that key was seen, then uses either the plain constructor
 * or a cached reflective constructor that fills unseen parameters from their declared defaults.
 * Writing always emits the one key.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocatorRequest_IpJsonAdapter(moshi: Moshi) : JsonAdapter<LocatorRequest.Ip>() {
    private val options = JsonReader.Options.of("address_v4")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "addressV4")

    @Volatile
    private var constructorRef: Constructor<LocatorRequest.Ip>? = null

    override fun fromJson(reader: JsonReader): LocatorRequest.Ip {
        var addressV4: String? = null
        // Starts with every bit set; reading address_v4 clears bit 1. A final value of -1 means
        // the key was absent, and -2 means it was present.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addressV4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addressV4",
                        "address_v4",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Keys other than address_v4 are consumed along with their values, so the
                    // reader stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -2) {
            LocatorRequest.Ip(addressV4!!)
        } else {
            // Looks up Kotlin's default-argument constructor (String, int mask, marker) once and
            // caches it in the volatile field. Concurrent first calls may both look it up, which
            // only repeats the same lookup.
            val constructorRef = this.constructorRef ?: LocatorRequest.Ip::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            constructorRef.newInstance(addressV4, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocatorRequest.Ip?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("address_v4")
        stringAdapter.toJson(writer, value.addressV4)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LocatorRequest.Ip)"
}
