/*
 * Converts between JSON objects and CartItem values using Moshi. fromJson walks the object's keys
 * and matches each one against the fixed options list by index. It reads the value with the
 * adapter for that field's type and clears that field's bit in a mask. After the loop, the mask
 * decides how CartItem is built: the plain constructor if every key appeared, or a reflective
 * constructor that fills in CartItem's own defaults for missing keys. toJson writes every property
 * back under the same names in the same order. The only state kept between calls is the cached
 * reflective constructor.
 */
package com.zennolix.android.dto

import com.zennolix.android.model.entity.PriceRange
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import okio.ByteString
import java.lang.reflect.Constructor

class CartItemJsonAdapter(moshi: Moshi) : JsonAdapter<CartItem>() {
    /**
     * The position of each name here is both the index selectName returns and the bit number
     * fromJson clears. Inserting or reordering a name therefore means renumbering every branch,
     * every mask constant and the 0xfc000000 check. For example, "shopId" is index 4 and clears
     * bit 4 with 0xffffffef.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isUser", "retailerId",
            "segmentId", "shopId", "priceNew", "priceOld", "priceIsFrom", "priceRange", "discount",
            "discountPercent", "discountUnit", "quantity", "quantityUnit", "calculatedPrice",
            "calculatedQuantity", "calculatedQuantityUnit", "brandIds", "discountLabel",
            "dateStart", "dateEnd", "dateCheck", "description", "image", "count", "metaId")

    /**
     * Each adapter handles one value type and is reused by every field of that type; this one
     * serves id, retailerId, segmentId, shopId and metaId. The name argument is only the first
     * field that uses it.
     */
    private val byteStringAdapter: JsonAdapter<ByteString> = moshi.adapter(ByteString::class.java,
            emptySet(), "id")

    /**
     * Looked up for the primitive boolean type and shared by isUser and priceIsFrom.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isUser")

    /**
     * Shared by all six Float fields, from priceNew through calculatedQuantity.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "priceNew")

    private val priceRangeAdapter: JsonAdapter<PriceRange> = moshi.adapter(PriceRange::class.java,
            emptySet(), "priceRange")

    /**
     * Shared by discountPercent and count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "discountPercent")

    /**
     * Shared by every String field, including the date fields, description and image.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "discountUnit")

    /**
     * Its element type is ByteString, and brandIds is the only field read or written with it.
     */
    private val stringListAdapter: JsonAdapter<List<ByteString>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ByteString::class.java),
            emptySet(), "brandIds")

    /**
     * Holds the reflective defaults constructor, looked up the first time an input lacks a field
     * and then reused. It is volatile so that a value written by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<CartItem>? = null

    /**
     * Reads one JSON object into a CartItem; the reader must be positioned at the start of an
     * object, since beginObject is called first. A JSON null for any field except priceRange
     * throws at that field, and keys not in options are skipped.
     */
    override fun fromJson(reader: JsonReader): CartItem? {
        var id: ByteString? = null
        var isUser: Boolean? = false
        var retailerId: ByteString? = null
        var segmentId: ByteString? = null
        var shopId: ByteString? = null
        var priceNew: Float? = 0f
        var priceOld: Float? = 0f
        var priceIsFrom: Boolean? = false
        var priceRange: PriceRange? = null
        var discount: Float? = 0f
        var discountPercent: Int? = 0
        var discountUnit: String? = null
        var quantity: Float? = 0f
        var quantityUnit: String? = null
        var calculatedPrice: Float? = 0f
        var calculatedQuantity: Float? = 0f
        var calculatedQuantityUnit: String? = null
        var brandIds: List<ByteString>? = null
        var discountLabel: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        var dateCheck: String? = null
        var description: String? = null
        var image: String? = null
        var count: Int? = 0
        var metaId: ByteString? = null

        // The mask starts with all 32 bits set, and each recognised key clears its own bit from 0
        // to 25. After the loop, any low bit still set marks a field absent from the input. A
        // repeated key overwrites the earlier value and clears a bit that is already clear.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each branch follows the same pattern: read with the field's adapter, turn a
                    // JSON null into the exception from unexpectedNull, then clear the bit
                    // matching the option index (here bit 0).
                    id = byteStringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    isUser = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("isUser", "isUser", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    retailerId = byteStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("retailerId", "retailerId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    segmentId = byteStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("segmentId", "segmentId", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    shopId = byteStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("shopId", "shopId", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    priceNew = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("priceNew", "priceNew", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    priceOld = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("priceOld", "priceOld", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    priceIsFrom = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("priceIsFrom", "priceIsFrom", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // priceRange is the only field that accepts JSON null. The null is stored as
                    // is and the bit is still cleared, so an explicit null reaches CartItem
                    // instead of its default.
                    priceRange = priceRangeAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    discount = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("discount", "discount", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    discountPercent = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("discountPercent", "discountPercent", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    discountUnit = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("discountUnit", "discountUnit", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    quantity = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("quantity", "quantity", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    quantityUnit = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("quantityUnit", "quantityUnit", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    calculatedPrice = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("calculatedPrice", "calculatedPrice", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    calculatedQuantity = floatAdapter.fromJson(reader)
                            ?: throw unexpectedNull("calculatedQuantity", "calculatedQuantity",
                                    reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    calculatedQuantityUnit = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("calculatedQuantityUnit",
                                    "calculatedQuantityUnit", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    brandIds = stringListAdapter.fromJson(reader)
                            ?: throw unexpectedNull("brandIds", "brandIds", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    discountLabel = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("discountLabel", "discountLabel", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    dateStart = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("dateStart", "dateStart", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    dateEnd = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("dateEnd", "dateEnd", reader)
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    dateCheck = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("dateCheck", "dateCheck", reader)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("description", "description", reader)
                    mask = mask and 0xffbfffff.toInt()
                }
                23 -> {
                    image = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("image", "image", reader)
                    mask = mask and 0xff7fffff.toInt()
                }
                24 -> {
                    count = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("count", "count", reader)
                    mask = mask and 0xfeffffff.toInt()
                }
                25 -> {
                    metaId = byteStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("metaId", "metaId", reader)
                    mask = mask and 0xfdffffff.toInt()
                }
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value must be skipped to stay aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Every branch consumes exactly one value, so the reader sits at the closing brace here.
        reader.endObject()
        // 0xfc000000 is what remains once all 26 low bits are cleared, meaning every key appeared.
        // In that case the plain constructor is enough, and the casts and !! below hold because
        // every branch that could store null threw instead.
        if (mask == 0xfc000000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return CartItem(
                    id as ByteString,
                    isUser!!,
                    retailerId as ByteString,
                    segmentId as ByteString,
                    shopId as ByteString,
                    priceNew!!,
                    priceOld!!,
                    priceIsFrom!!,
                    priceRange,
                    discount!!,
                    discountPercent!!,
                    discountUnit as String,
                    quantity!!,
                    quantityUnit as String,
                    calculatedPrice!!,
                    calculatedQuantity!!,
                    calculatedQuantityUnit as String,
                    brandIds as List<ByteString>,
                    discountLabel as String,
                    dateStart as String,
                    dateEnd as String,
                    dateCheck as String,
                    description as String,
                    image as String,
                    count!!,
                    metaId as ByteString
            )
        } else {
            // This path uses Kotlin's defaults constructor, whose parameters are the 26 property
            // types followed by an Int mask and a DefaultConstructorMarker. These types must match
            // CartItem's declared constructor exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CartItem> = this.constructorRef ?: CartItem::class.java.getDeclaredConstructor(ByteString::class.java, Boolean::class.javaPrimitiveType, ByteString::class.java, ByteString::class.java, ByteString::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, PriceRange::class.java, Float::class.javaPrimitiveType, Integer.TYPE, String::class.java, Float::class.javaPrimitiveType, String::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, ByteString::class.java, Integer.TYPE, DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The mask is passed unchanged, and for every parameter whose bit is still set, the
            // constructor uses CartItem's declared default. For example, input lacking only
            // "image" leaves bit 23 set, giving a mask of 0xfc800000, so image gets its default.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id,
                    isUser,
                    retailerId,
                    segmentId,
                    shopId,
                    priceNew,
                    priceOld,
                    priceIsFrom,
                    priceRange,
                    discount,
                    discountPercent,
                    discountUnit,
                    quantity,
                    quantityUnit,
                    calculatedPrice,
                    calculatedQuantity,
                    calculatedQuantityUnit,
                    brandIds,
                    discountLabel,
                    dateStart,
                    dateEnd,
                    dateCheck,
                    description,
                    image,
                    count,
                    metaId,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes all 26 properties in the same order as options, with priceRange handed to its adapter
     * whatever its value. A null CartItem is refused with a NullPointerException; callers needing
     * null output wrap the adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CartItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        byteStringAdapter.toJson(writer, value_.id)
        writer.name("isUser")
        booleanAdapter.toJson(writer, value_.isUser)
        writer.name("retailerId")
        byteStringAdapter.toJson(writer, value_.retailerId)
        writer.name("segmentId")
        byteStringAdapter.toJson(writer, value_.segmentId)
        writer.name("shopId")
        byteStringAdapter.toJson(writer, value_.shopId)
        writer.name("priceNew")
        floatAdapter.toJson(writer, value_.priceNew)
        writer.name("priceOld")
        floatAdapter.toJson(writer, value_.priceOld)
        writer.name("priceIsFrom")
        booleanAdapter.toJson(writer, value_.priceIsFrom)
        writer.name("priceRange")
        priceRangeAdapter.toJson(writer, value_.priceRange)
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discountPercent")
        intAdapter.toJson(writer, value_.discountPercent)
        writer.name("discountUnit")
        stringAdapter.toJson(writer, value_.discountUnit)
        writer.name("quantity")
        floatAdapter.toJson(writer, value_.quantity)
        writer.name("quantityUnit")
        stringAdapter.toJson(writer, value_.quantityUnit)
        writer.name("calculatedPrice")
        floatAdapter.toJson(writer, value_.calculatedPrice)
        writer.name("calculatedQuantity")
        floatAdapter.toJson(writer, value_.calculatedQuantity)
        writer.name("calculatedQuantityUnit")
        stringAdapter.toJson(writer, value_.calculatedQuantityUnit)
        writer.name("brandIds")
        stringListAdapter.toJson(writer, value_.brandIds)
        writer.name("discountLabel")
        stringAdapter.toJson(writer, value_.discountLabel)
        writer.name("dateStart")
        stringAdapter.toJson(writer, value_.dateStart)
        writer.name("dateEnd")
        stringAdapter.toJson(writer, value_.dateEnd)
        writer.name("dateCheck")
        stringAdapter.toJson(writer, value_.dateCheck)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("metaId")
        byteStringAdapter.toJson(writer, value_.metaId)
        writer.endObject()
    }

    /**
     * Returns the fixed text GeneratedJsonAdapter(CartItem), built with an initial capacity of 30
     * characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CartItem").append(')')
    }
}
