/*
 * Reads and writes CalculatedPrice as a JSON object with four keys, sharing one float adapter
 * between quantity and price. fromJson records in a bitmask which keys appeared. When all four
 * appeared it calls the normal constructor; otherwise it calls the synthetic defaults constructor
 * reflectively, so Kotlin fills in the declared defaults for the absent ones. That constructor is
 * looked up on first need and cached in a volatile field for later calls.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalculatedPriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalculatedPrice>() {
    /**
     * Indices 0 to 3 from selectName follow this order and map to mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("quantity", "price", "quantityUnit", "default")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "quantity")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "quantityUnit")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "default")
    @Volatile
    private var constructorRef: Constructor<CalculatedPrice>? = null

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("CalculatedPrice").append(
            ')'
        ).toString()
    }

    override fun fromJson(reader: JsonReader): CalculatedPrice {
        // These initial values reach the constructor only when their key is absent, and then the
        // bit left set in mask makes the constructor use the declared default instead.
        var quantity: Float? = 0f
        var price: Float? = quantity
        var quantityUnit: String? = null
        var default: Boolean? = false
        // Each property read from JSON clears its bit; the rest are filled by the default constructor
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    quantity = floatAdapter.fromJson(reader)
                    if (quantity == null)
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    price = floatAdapter.fromJson(reader)
                    if (price == null)
                        throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    quantityUnit = stringAdapter.fromJson(reader)
                    if (quantityUnit == null)
                        throw Util.unexpectedNull("quantityUnit", "quantityUnit", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    default = booleanAdapter.fromJson(reader)
                    if (default == null)
                        throw Util.unexpectedNull("default", "default", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was read: -1 with bits 1, 2, 4 and 8 cleared
        // is 0xfffffff0, so no defaults are needed.
        if (mask == 0xfffffff0.toInt()) {
            return CalculatedPrice(
                quantity = quantity!!,
                price = price!!,
                quantityUnit = quantityUnit as String,
                default = default!!
            )
        }
        // The reflective lookup runs only while the cache is empty; concurrent first calls may
        // each perform it and write the field.
        var localConstructor: Constructor<CalculatedPrice>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = CalculatedPrice::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }

        var instance = null
        // For example, {"price":2.5} leaves mask at 0xfffffffd, so quantity, quantityUnit and
        // default take their declared defaults 0f, "" and false while price is 2.5; the null final
        // argument fills the marker parameter.
        return localConstructor!!.newInstance(
            quantity, price, quantityUnit, default, mask, instance
        )
    }

    override fun toJson(writer: JsonWriter, value: CalculatedPrice?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("quantity")
        floatAdapter.toJson(writer, value.quantity)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("quantityUnit")
        stringAdapter.toJson(writer, value.quantityUnit)
        writer.name("default")
        booleanAdapter.toJson(writer, value.default)
        writer.endObject()
    }
}
