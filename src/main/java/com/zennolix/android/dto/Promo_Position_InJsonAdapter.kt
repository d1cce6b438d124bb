/*
 * Converts Promo.Position.In, which holds three include/exclude filters for offers, retailers and
 * compilations, to and from a JSON object. All three keys share one adapter for
 * Promo.IncludeExclude. fromJson records in a mask which keys appeared and calls the direct
 * constructor when all three did. Otherwise it uses the cached default-arguments constructor.
 * toJson writes the three keys in the same order for every non-null value.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Promo_Position_InJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Position.In>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("offers", "retailers", "compilations")

    /**
     * A single adapter is reused for all three properties because they have the same type.
     */
    private val includeExcludeAdapter: JsonAdapter<Promo.IncludeExclude> =
        moshi.adapter(Promo.IncludeExclude::class.java, emptySet(), "offers")

    @Volatile
    private var constructorRef: Constructor<Promo.Position.In>? = null

    override fun fromJson(reader: JsonReader): Promo.Position.In {
        var offers: Promo.IncludeExclude? = null
        var retailers: Promo.IncludeExclude? = null
        var compilations: Promo.IncludeExclude? = null
        // One bit per property, cleared when it is read; missing ones fall back to constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null filter is rejected; an absent one is left to the constructor default.
                    offers = this.includeExcludeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers", "offers", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    retailers = this.includeExcludeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailers", "retailers", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    compilations = this.includeExcludeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compilations", "compilations", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 0, 1 and 2 cleared, -1 becomes -8 (binary ...11111000), meaning every key was
        // read and the casts below hold.
        if (mask == -8) {
            return Promo.Position.In(
                offers = offers as Promo.IncludeExclude,
                retailers = retailers as Promo.IncludeExclude,
                compilations = compilations as Promo.IncludeExclude
            )
        }
        // Looked up once by reflection with the three filter parameters, the int mask and the
        // default-constructor marker, then cached for later calls.
        val localConstructor: Constructor<Promo.Position.In> = this.constructorRef
            ?: Promo.Position.In::class.java.getDeclaredConstructor(
                Promo.IncludeExclude::class.java, Promo.IncludeExclude::class.java,
                Promo.IncludeExclude::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The null placeholders for missing filters are not used, because their still-set mask
        // bits tell Kotlin to apply the defaults.
        return localConstructor.newInstance(offers, retailers, compilations, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Promo.Position.In?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offers")
        this.includeExcludeAdapter.toJson(writer, value.offers)
        writer.name("retailers")
        this.includeExcludeAdapter.toJson(writer, value.retailers)
        writer.name("compilations")
        this.includeExcludeAdapter.toJson(writer, value.compilations)
        writer.endObject()
    }

    /**
     * 39 = 21 + 17 + 1 characters, for "GeneratedJsonAdapter(", "Promo.Position.In" and ')'.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("Promo.Position.In").append(')') }
}
