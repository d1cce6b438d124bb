/*
 * Converts Promo.Pinup to and from a JSON object with the keys uuid, slug, ordernum, label and
 * type. fromJson fills local variables from whichever keys appear and marks each one read in a
 * mask. It then builds the value directly when all keys are present. When some are absent, it uses
 * the cached reflective constructor so that Kotlin supplies the defaults. toJson writes all five
 * keys in declaration order for every non-null value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_PinupJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Pinup>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "slug", "ordernum", "label", "type")

    /**
     * Shared by the four string properties; ordernum has its own int adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "ordernum")

    @Volatile
    private var constructorRef: Constructor<Promo.Pinup>? = null

    override fun fromJson(reader: JsonReader): Promo.Pinup {
        var uuid: String? = null
        var slug: String? = null
        // 0 is only a placeholder: if ordernum is absent, its mask bit stays set and the
        // constructor default is used instead.
        var ordernum = 0
        var label: String? = null
        var type: String? = null
        // One bit per property, cleared when it is read; missing ones fall back to constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value is rejected rather than treated as absent.
                    uuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    // If a key repeats, the later value wins; clearing an already cleared bit
                    // changes nothing.
                    mask = mask and 1.inv()
                }
                1 -> {
                    slug = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ordernum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordernum", "ordernum", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    label = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unrecognized keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 4 from -1 leaves -32 (binary ...11100000), so only a payload
        // with all five keys takes this direct path.
        if (mask == -32) {
            return Promo.Pinup(
                uuid = uuid as String,
                slug = slug as String,
                ordernum = ordernum,
                label = label as String,
                type = type as String
            )
        }
        // The constructor is found by reflection on first use and cached in constructorRef. Its
        // parameters are the five properties, the int mask and the default-constructor marker.
        // Concurrent first calls may each look it up and store equivalent results.
        val localConstructor: Constructor<Promo.Pinup> = this.constructorRef
            ?: Promo.Pinup::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; the mask tells Kotlin which arguments to
        // replace with defaults.
        return localConstructor.newInstance(uuid, slug, ordernum, label, type, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Pinup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value.uuid)
        writer.name("slug")
        this.stringAdapter.toJson(writer, value.slug)
        writer.name("ordernum")
        this.intAdapter.toJson(writer, value.ordernum)
        writer.name("label")
        this.stringAdapter.toJson(writer, value.label)
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 33 = 21 characters of "GeneratedJsonAdapter(" + 11 of "Promo.Pinup" + 1 for ')'.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Promo.Pinup").append(')') }
}
