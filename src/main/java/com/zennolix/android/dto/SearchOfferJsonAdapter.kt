/*
 * Converts SearchOffer values to and from JSON objects with 27 named properties, in the form
 * Moshi's code generation produces for a Kotlin class. Each property is read or written by a
 * delegate adapter that the constructor obtains once from the Moshi instance, and properties of
 * the same type share one delegate. fromJson accepts names in any order and matches them against
 * the options table. It keeps each value in a local and records in a bit mask which names
 * appeared, then calls either the primary constructor or, when any name was absent, a reflective
 * defaults constructor cached in constructorRef. toJson writes all properties back in the fixed
 * table order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SearchOfferJsonAdapter(moshi: Moshi) : JsonAdapter<SearchOffer>() {
    /**
     * Caches the reflective defaults constructor after its first lookup in fromJson. Volatile
     * makes a stored value visible to other threads. If two threads miss at once, each looks the
     * constructor up and stores an equivalent one, so only the lookup cost is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<SearchOffer>? = null

    /**
     * The position of each name here is the index selectName returns, the branch taken in fromJson
     * and the bit cleared in mask0, so index 6 is price and bit 6 tracks it. Inserting or
     * reordering a name means shifting all three together, along with the constructor parameter
     * order. Options pre-encodes the names so the reader can match them without building strings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid",
            "metaUuid",
            "title",
            "imageUrl",
            "dateStart",
            "dateEnd",
            "price",
            "basePrice",
            "offerUuids",
            "calculatedPrice",
            "calculatedPriceUnit",
            "calculatedPriceQuantity",
            "discountUnit",
            "discountPercent",
            "discount",
            "conditions",
            "fullSegments",
            "partner",
            "priceIsFrom",
            "quantity",
            "quantityUnit",
            "quantityType",
            "compilationsUuids",
            "brandUuid",
            "calculatedPrices",
            "ecom",
            "features")

    /**
     * Shared by every String property; the last argument of each adapter call only names a
     * property for Moshi's error messages. A null result from this delegate makes fromJson throw
     * for that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "uuid")

    /**
     * Long::class.java is the primitive long type here. This one delegate reads and writes both
     * dateStart and dateEnd, and the values are boxed and unboxed around each call.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "dateStart")

    /**
     * Reads price and basePrice as maps from string keys to arbitrary JSON values, so nested
     * objects, arrays and numbers are accepted without a fixed shape.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(
            Map::class.java, String::class.java, Any::class.java), emptySet(), "price")

    /**
     * Serves both offerUuids and compilationsUuids.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "offerUuids")

    /**
     * Serves calculatedPrice, calculatedPriceQuantity and quantity, all of which are primitive
     * floats in the locals.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "calculatedPrice")

    /**
     * The only Int delegate, used just for discountPercent.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "discountPercent")

    /**
     * Decodes the nested discount object; fromJson rejects a JSON null for it.
     */
    private val discountAdapter: JsonAdapter<Discount> = moshi.adapter(Discount::class.java,
            emptySet(), "discount")

    private val segmentListAdapter: JsonAdapter<List<SearchSegment>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SearchSegment::class.java),
            emptySet(), "fullSegments")

    /**
     * Decodes partner as a nested SearchRetailer, which fromJson also requires to be non-null.
     */
    private val retailerAdapter: JsonAdapter<SearchRetailer> =
            moshi.adapter(SearchRetailer::class.java, emptySet(), "partner")

    /**
     * Uses the boxed Boolean class because priceIsFrom is nullable. fromJson stores whatever this
     * delegate returns, including null, without the null check the required properties get.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "priceIsFrom")

    private val calculatedPriceListAdapter: JsonAdapter<List<CalculatedPrice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CalculatedPrice::class.java),
            emptySet(), "calculatedPrices")

    /**
     * ecom is nullable, as is features below, so fromJson stores the results of both delegates
     * unchecked.
     */
    private val ecomAdapter: JsonAdapter<Ecom?> = moshi.adapter(Ecom::class.java, emptySet(),
            "ecom")

    private val featuresAdapter: JsonAdapter<Features?> =
            moshi.adapter(Features::class.java, emptySet(), "features")

    /**
     * The capacity 33 is the exact length of the result: 21 characters for the prefix with its
     * opening parenthesis, 11 for SearchOffer and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SearchOffer").append(')')
    }

    /**
     * Reads one JSON object into a SearchOffer. Unknown names are skipped. A repeated name
     * overwrites the earlier value, and its bit is already clear. A JSON null for any property
     * other than priceIsFrom, ecom and features throws a JsonDataException that names the property
     * and the reader path.
     */
    override fun fromJson(reader: JsonReader): SearchOffer {
        var uuid: String? = null
        var metaUuid: String? = null
        var title: String? = null
        var imageUrl: String? = null
        // Primitive locals start at zero only as placeholders. If the name never appears, its bit
        // stays set and the defaults constructor substitutes the declared default for this zero.
        var dateStart: Long = 0L
        var dateEnd: Long = 0L
        var price: Map<String, Any>? = null
        var basePrice: Map<String, Any>? = null
        var offerUuids: List<String>? = null
        var calculatedPrice: Float = 0.0f
        var calculatedPriceUnit: String? = null
        var calculatedPriceQuantity: Float = 0.0f
        var discountUnit: String? = null
        var discountPercent: Int = 0
        var discount: Discount? = null
        var conditions: String? = null
        var fullSegments: List<SearchSegment>? = null
        var partner: SearchRetailer? = null
        var priceIsFrom: Boolean? = null
        var quantity: Float = 0.0f
        var quantityUnit: String? = null
        var quantityType: String? = null
        var compilationsUuids: List<String>? = null
        var brandUuid: String? = null
        var calculatedPrices: List<CalculatedPrice>? = null
        var ecom: Ecom? = null
        var features: Features? = null
        // A set bit marks a constructor parameter that was not read and keeps its default value.
        var mask0 = -1
        // Throws unless the next token begins an object; endObject after the loop likewise
        // requires the closing brace once every name has been drained.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for a name that
            // is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the reader lands on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // Every required property follows this pattern: decode the value, throw on a
                    // null result, then clear the property's bit.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                            "uuid", reader)
                    // Starting from -1 (all 32 bits set), and-ing with (1 shl 0).inv(), which is
                    // all ones except bit 0, clears only bit 0; case n clears bit n the same way.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    metaUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "metaUuid", "metaUuid", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "imageUrl", "imageUrl", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    dateStart = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dateStart", "dateStart", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    dateEnd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dateEnd", "dateEnd", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    price = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "price", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    basePrice = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "basePrice", "basePrice", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    offerUuids = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "offerUuids", "offerUuids", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    calculatedPrice = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "calculatedPrice", "calculatedPrice", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    calculatedPriceUnit = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("calculatedPriceUnit",
                                    "calculatedPriceUnit", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    calculatedPriceQuantity = floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("calculatedPriceQuantity",
                                    "calculatedPriceQuantity", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    discountUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountUnit", "discountUnit", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    discountPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountPercent", "discountPercent", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    discount = discountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discount", "discount", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    conditions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "conditions", "conditions", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    fullSegments = segmentListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("fullSegments", "fullSegments", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    partner = retailerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "partner", "partner", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    // priceIsFrom takes the result as it is. An explicit JSON null still clears
                    // bit 18, so the constructor receives null rather than the declared default.
                    priceIsFrom = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    quantity = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quantity", "quantity", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    quantityUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quantityUnit", "quantityUnit", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    quantityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quantityType", "quantityType", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    compilationsUuids = stringListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("compilationsUuids", "compilationsUuids",
                                    reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    brandUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "brandUuid", "brandUuid", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    calculatedPrices = calculatedPriceListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("calculatedPrices", "calculatedPrices",
                                    reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    // As with priceIsFrom, a JSON null here passes null and overrides any default,
                    // while an absent ecom keeps its bit set.
                    ecom = ecomAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    features = featuresAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0 through 26 leaves only the top five bits set, which
        // is 0xf8000000. The mask equals that value only when each of the 27 names was read at
        // least once, and the non-null casts below succeed because each required local then holds
        // a non-null value.
        if (mask0 == 0xf8000000.toInt()) {
            // All 27 parameters were read, so the primary constructor can be called directly.
            return SearchOffer(
                    uuid = uuid as String,
                    metaUuid = metaUuid as String,
                    title = title as String,
                    imageUrl = imageUrl as String,
                    dateStart = dateStart,
                    dateEnd = dateEnd,
                    price = price as Map<String, Any>,
                    basePrice = basePrice as Map<String, Any>,
                    offerUuids = offerUuids as List<String>,
                    calculatedPrice = calculatedPrice,
                    calculatedPriceUnit = calculatedPriceUnit as String,
                    calculatedPriceQuantity = calculatedPriceQuantity,
                    discountUnit = discountUnit as String,
                    discountPercent = discountPercent,
                    discount = discount as Discount,
                    conditions = conditions as String,
                    fullSegments = fullSegments as List<SearchSegment>,
                    partner = partner as SearchRetailer,
                    priceIsFrom = priceIsFrom,
                    quantity = quantity,
                    quantityUnit = quantityUnit as String,
                    quantityType = quantityType as String,
                    compilationsUuids = compilationsUuids as List<String>,
                    brandUuid = brandUuid as String,
                    calculatedPrices = calculatedPrices as List<CalculatedPrice>,
                    ecom = ecom,
                    features = features
            )
        }
        // Some values are missing: use the synthetic constructor that fills in the defaults.
        val localConstructor: Constructor<SearchOffer> = this.constructorRef
                ?: SearchOffer::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Long::class.java,
                        Long::class.java,
                        Map::class.java,
                        Map::class.java,
                        List::class.java,
                        Float::class.java,
                        String::class.java,
                        Float::class.java,
                        String::class.java,
                        Int::class.java,
                        Discount::class.java,
                        String::class.java,
                        List::class.java,
                        SearchRetailer::class.java,
                        Boolean::class.javaObjectType,
                        Float::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        List::class.java,
                        Ecom::class.java,
                        Features::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Reached when at least one name was absent. The constructor is looked up by its full
        // parameter list: the 27 property types, then an Int mask, then the marker type. It is
        // stored in constructorRef so later calls skip the lookup. The call passes mask0, so each
        // set bit selects the default for that parameter, and null for the marker. Example: if
        // only features was missing, mask0 is 0xf8000000 or (1 shl 26), which is 0xfc000000.
        return localConstructor.newInstance(
                uuid,
                metaUuid,
                title,
                imageUrl,
                dateStart,
                dateEnd,
                price,
                basePrice,
                offerUuids,
                calculatedPrice,
                calculatedPriceUnit,
                calculatedPriceQuantity,
                discountUnit,
                discountPercent,
                discount,
                conditions,
                fullSegments,
                partner,
                priceIsFrom,
                quantity,
                quantityUnit,
                quantityType,
                compilationsUuids,
                brandUuid,
                calculatedPrices,
                ecom,
                features,
                mask0,
                null
        )
    }

     /**
      * Writes every property in the same order and under the same names as the options table, so
      * fromJson can read the output back. The nullable priceIsFrom, ecom and features are handed
      * to their delegates even when null, and the writer's null handling decides whether such a
      * pair is kept.
      */
     override fun toJson(writer: JsonWriter, value: SearchOffer?) {
        if (value == null) {
            // Only a non-null offer can be written; callers holding a nullable one need the
            // nullSafe wrapper that the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("metaUuid")
        stringAdapter.toJson(writer, value.metaUuid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("dateStart")
        longAdapter.toJson(writer, value.dateStart)
        writer.name("dateEnd")
        longAdapter.toJson(writer, value.dateEnd)
        writer.name("price")
        mapAdapter.toJson(writer, value.price)
        writer.name("basePrice")
        mapAdapter.toJson(writer, value.basePrice)
        writer.name("offerUuids")
        stringListAdapter.toJson(writer, value.offerUuids)
        writer.name("calculatedPrice")
        floatAdapter.toJson(writer, value.calculatedPrice)
        writer.name("calculatedPriceUnit")
        stringAdapter.toJson(writer, value.calculatedPriceUnit)
        writer.name("calculatedPriceQuantity")
        floatAdapter.toJson(writer, value.calculatedPriceQuantity)
        writer.name("discountUnit")
        stringAdapter.toJson(writer, value.discountUnit)
        writer.name("discountPercent")
        intAdapter.toJson(writer, value.discountPercent)
        writer.name("discount")
        discountAdapter.toJson(writer, value.discount)
        writer.name("conditions")
        stringAdapter.toJson(writer, value.conditions)
        writer.name("fullSegments")
        segmentListAdapter.toJson(writer, value.fullSegments)
        writer.name("partner")
        retailerAdapter.toJson(writer, value.partner)
        writer.name("priceIsFrom")
        booleanAdapter.toJson(writer, value.priceIsFrom)
        writer.name("quantity")
        floatAdapter.toJson(writer, value.quantity)
        writer.name("quantityUnit")
        stringAdapter.toJson(writer, value.quantityUnit)
        writer.name("quantityType")
        stringAdapter.toJson(writer, value.quantityType)
        writer.name("compilationsUuids")
        stringListAdapter.toJson(writer, value.compilationsUuids)
        writer.name("brandUuid")
        stringAdapter.toJson(writer, value.brandUuid)
        writer.name("calculatedPrices")
        calculatedPriceListAdapter.toJson(writer, value.calculatedPrices)
        writer.name("ecom")
        ecomAdapter.toJson(writer, value.ecom)
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}
