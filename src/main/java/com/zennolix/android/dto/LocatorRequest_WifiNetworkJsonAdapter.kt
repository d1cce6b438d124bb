/*
 * Converts LocatorRequest.WifiNetwork to and from a JSON object with string values under mac,
 * signal_strength and age, all read through one shared String adapter. fromJson tracks in a
 * bitmask which keys appeared and rejects explicit JSON nulls. It builds the object directly when
 * all three keys appeared, and otherwise through a cached default-argument constructor. toJson
 * writes the three keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocatorRequest_WifiNetworkJsonAdapter(moshi: Moshi) : JsonAdapter<LocatorRequest.WifiNetwork>() {
    private val options = JsonReader.Options.of("mac", "signal_strength", "age")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mac")

    @Volatile
    private var constructorRef: Constructor<LocatorRequest.WifiNetwork>? = null

    override fun fromJson(reader: JsonReader): LocatorRequest.WifiNetwork {
        var mac: String? = null
        var signalStrength: String? = null
        var age: String? = null
        // Bits 1, 2 and 4 stand for mac, signal_strength and age, and each read clears its bit.
        // Reading all three gives -1 & ~7 = -8. Reading only mac and age gives -6, leaving bit 2
        // set so signalStrength takes its declared default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here throws instead of falling back to the default; only an
                    // absent key leads to the default.
                    signalStrength = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "signalStrength",
                        "signal_strength",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    age = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -8) {
            LocatorRequest.WifiNetwork(mac!!, signalStrength!!, age!!)
        } else {
            // Reflectively finds the constructor taking the three strings plus the mask and
            // marker, once, and caches it. Set mask bits mark the parameters whose passed null is
            // replaced by the declared default.
            val constructorRef = this.constructorRef ?: LocatorRequest.WifiNetwork::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            constructorRef.newInstance(mac, signalStrength, age, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocatorRequest.WifiNetwork?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mac")
        stringAdapter.toJson(writer, value.mac)
        writer.name("signal_strength")
        stringAdapter.toJson(writer, value.signalStrength)
        writer.name("age")
        stringAdapter.toJson(writer, value.age)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(LocatorRequest.WifiNetwork)"
}
