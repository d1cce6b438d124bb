/*
 * Converts LocatorRequest to and from a JSON object by handing each of its four properties to the
 * adapter Moshi supplies for that property's type. Reading walks the object's keys, fills local
 * variables and records in a bitmask which keys appeared. That mask then picks between the plain
 * constructor and a cached reflective one that fills in defaults. Writing always emits all four
 * keys in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocatorRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocatorRequest>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "common", "gsm_cells",
        "wifi_networks")

    private val ipAdapter: JsonAdapter<LocatorRequest.Ip> =
        moshi.adapter(LocatorRequest.Ip::class.java, emptySet(), "ip")

    private val commonAdapter: JsonAdapter<LocatorRequest.Common> =
        moshi.adapter(LocatorRequest.Common::class.java, emptySet(), "common")

    private val gsmCellsAdapter: JsonAdapter<List<LocatorRequest.GsmCell>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocatorRequest.GsmCell::class.java),
            emptySet(), "gsmCells")

    private val wifiNetworksAdapter: JsonAdapter<List<LocatorRequest.WifiNetwork>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LocatorRequest.WifiNetwork::class.java), emptySet(), "wifiNetworks")

    /**
     * Looked up on the first read that lacks a key and reused afterwards; volatile so a stored
     * reference is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LocatorRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocatorRequest)"

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun fromJson(reader: JsonReader): LocatorRequest {
        reader.beginObject()
        // Bit n stays set while the n-th property is still missing, and a set bit later tells the
        // defaults constructor to use that property's default.
        var mask = 0xffffffff.toInt()
        var ip: LocatorRequest.Ip? = null
        var common: LocatorRequest.Common? = null
        var gsmCells: List<LocatorRequest.GsmCell>? = null
        var wifiNetworks: List<LocatorRequest.WifiNetwork>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of being stored, since the property is
                    // non-null; a repeated key simply overwrites the earlier value.
                    ip = ipAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    common = commonAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("common", "common", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    gsmCells = gsmCellsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gsmCells", "gsm_cells", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    wifiNetworks = wifiNetworksAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("wifiNetworks", "wifi_networks", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with only ip and common present the mask is 0xffffffff and 0xfffffffe and
        // 0xfffffffd, which is 0xfffffffc. That differs from 0xfffffff0, so the else branch runs
        // with bits 2 and 3 set, and both lists take their empty defaults.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
            LocatorRequest(
                ip = ip as LocatorRequest.Ip,
                common = common as LocatorRequest.Common,
                gsmCells = gsmCells as List<LocatorRequest.GsmCell>,
                wifiNetworks = wifiNetworks as List<LocatorRequest.WifiNetwork>
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LocatorRequest> = this.constructorRef ?:
            LocatorRequest::class.java.getDeclaredConstructor(LocatorRequest.Ip::class.java,
                LocatorRequest.Common::class.java, List::class.java, List::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The marker argument is passed as null because it carries no data.
            localConstructor.newInstance(ip, common, gsmCells, wifiNetworks, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LocatorRequest?) {
        // Only a non-null request can be written; callers with nullable values need the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        ipAdapter.toJson(writer, value_.ip)
        writer.name("common")
        commonAdapter.toJson(writer, value_.common)
        writer.name("gsm_cells")
        gsmCellsAdapter.toJson(writer, value_.gsmCells)
        writer.name("wifi_networks")
        wifiNetworksAdapter.toJson(writer, value_.wifiNetworks)
        writer.endObject()
    }
}
