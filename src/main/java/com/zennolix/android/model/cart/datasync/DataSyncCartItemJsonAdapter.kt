/*
 * Converts between JSON objects and DataSyncCartItem values for Moshi, in both directions. Reading
 * matches each key against a fixed name table, reads its value into a local variable and builds
 * the item only after the object has closed. This makes key order irrelevant and lets absent keys
 * be told apart from keys that were sent as null. Writing emits the same 37 keys in the same table
 * order. Two list properties and the offerStatus value are set on the item after construction, not
 * passed to the constructor.
 */
package com.zennolix.android.model.cart.datasync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The shared Moshi instance is used only here, to resolve the delegate adapters for String,
 * List<String>, Boolean and Double. The adapter itself keeps no per-call state, so one instance
 * can serve repeated fromJson and toJson calls.
 */
class DataSyncCartItemJsonAdapter(moshi: Moshi) : JsonAdapter<DataSyncCartItem>() {

    /**
     * selectName returns the position of a key in this list, and fromJson's when branches are
     * keyed by those positions. For example, "checked" returns 4 and "offerStatus" returns 36.
     * Inserting, removing or reordering a name here shifts every later index and silently routes
     * values into the wrong variables unless the when branches are renumbered to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "metaUuid",
            "uuids",
            "shopUuids",
            "oneOfElementAddedFromRetailer",
            "checked",
            "addedDate",
            "countInCart",
            "imageURL",
            "description",
            "dateStart",
            "dateEnd",
            "segmentUuid",
            "segmentName",
            "brands",
            "partnerName",
            "partnerUuid",
            "partnerImageURL",
            "minPrice",
            "maxPrice",
            "priceOld",
            "priceNew",
            "priceIsFrom",
            "quantity",
            "quantityUnit",
            "calculatedPriceForUnit",
            "discount",
            "discountPercent",
            "discountUnit",
            "discountLabel",
            "conditions",
            "quantityType",
            "calculatedUnit",
            "currency",
            "currencyPosition",
            "analyticParamSegmentUUIDs",
            "analyticParamSegmentNames",
            "offerStatus"
        )

    /**
     * The last argument only labels this lookup in Moshi's error messages. One String adapter
     * serves every non-nullable string key, and fromJson turns a null result into an
     * unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "metaUuid")

    /**
     * Serves uuids, shopUuids, brands and both analytic segment lists. The parameterized
     * List<String> type is needed so that Moshi picks a list adapter whose elements are read as
     * strings.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "uuids"
        )

    /**
     * Shared by oneOfElementAddedFromRetailer, checked and priceIsFrom.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "oneOfElementAddedFromRetailer")

    /**
     * Shared by every numeric key, including addedDate and countInCart, so all of them are read
     * and written as doubles.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "addedDate")

    /**
     * Requested for the same String type as stringAdapter. Its result is stored without a null
     * check, which is what lets these keys hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dateEnd")

    /**
     * Reads one JSON object into a DataSyncCartItem. Keys may arrive in any order, and unknown
     * keys are ignored. Every field not listed as nullable must be present and non-null, or a
     * JsonDataException-style error from Util is thrown.
     */
    override fun fromJson(reader: JsonReader): DataSyncCartItem {
        // Every local starts as null, meaning "key not seen yet". Required fields are checked for
        // null only after endObject, so a key may arrive anywhere in the object. A repeated key
        // simply overwrites the earlier value.
        var metaUuid: String? = null
        var uuids: List<String>? = null
        var shopUuids: List<String>? = null
        var oneOfElementAddedFromRetailer: Boolean? = null
        var checked: Boolean? = null
        var addedDate: Double? = null
        var countInCart: Double? = null
        var imageURL: String? = null
        var description: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        var segmentUuid: String? = null
        var segmentName: String? = null
        var brands: List<String>? = null
        var partnerName: String? = null
        var partnerUuid: String? = null
        var partnerImageURL: String? = null
        var minPrice: Double? = null
        var maxPrice: Double? = null
        var priceOld: Double? = null
        var priceNew: Double? = null
        var priceIsFrom: Boolean? = null
        var quantity: Double? = null
        var quantityUnit: String? = null
        var calculatedPriceForUnit: Double? = null
        var discount: Double? = null
        var discountPercent: Double? = null
        var discountUnit: String? = null
        var discountLabel: String? = null
        var conditions: String? = null
        var quantityType: String? = null
        var calculatedUnit: String? = null
        var currency: String? = null
        var currencyPosition: String? = null
        // Unlike the locals above, these two are not constructor arguments. They are applied to
        // the built item afterwards, so when the key is absent the item keeps whatever value its
        // own initialisation gave.
        var analyticSegmentIds: List<String>? = null
        var analyticSegmentNames: List<String>? = null
        // Holds the value of the "offerStatus" key, which is applied to offerStatusTransient after
        // construction.
        var note: String? = null
        // A null in note cannot tell "key absent" from "key sent as null", and this flag records
        // which case occurred. For example, {"offerStatus": null} sets the flag and clears
        // offerStatusTransient, while an object with no offerStatus key leaves the property as
        // constructed.
        var isNoteSet = false

        // beginObject throws if the next token is not an object start, so arrays or scalars are
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // The result of selectName is an index into options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                // unexpectedNull covers a key that is present with a null value. A key that never
                // appears is reported later by missingProperty. The two checks together make a
                // required field fail in both cases.
                0 -> metaUuid =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "metaUuid",
                            "metaUuid",
                            reader
                        )
                1 -> uuids =
                    stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "uuids",
                            "uuids",
                            reader
                        )
                2 -> shopUuids =
                    stringListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "shopUuids",
                            "shopUuids",
                            reader
                        )
                3 ->
                    oneOfElementAddedFromRetailer =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "oneOfElementAddedFromRetailer", "oneOfElementAddedFromRetailer", reader
                            )
                4 ->
                    checked =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "checked", "checked", reader
                            )
                5 -> addedDate =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "addedDate",
                            "addedDate",
                            reader
                        )
                6 -> countInCart =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "countInCart",
                            "countInCart",
                            reader
                        )
                7 -> imageURL =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageURL",
                            "imageURL",
                            reader
                        )
                8 -> description =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader
                        )
                9 -> dateStart =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "dateStart",
                            "dateStart",
                            reader
                        )
                // Nullable key: a JSON null or an absent key both leave dateEnd null, and the item
                // is built without error.
                10 -> dateEnd =
                    nullableStringAdapter.fromJson(reader)
                11 -> segmentUuid =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "segmentUuid",
                            "segmentUuid",
                            reader
                        )
                12 ->
                    segmentName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "segmentName", "segmentName", reader
                            )
                13 ->
                    brands =
                        stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "brands", "brands", reader
                            )
                14 ->
                    partnerName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "partnerName", "partnerName", reader
                            )
                15 ->
                    partnerUuid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "partnerUuid", "partnerUuid", reader
                            )
                16 ->
                    partnerImageURL =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "partnerImageURL", "partnerImageURL", reader
                            )
                17 -> minPrice =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "minPrice",
                            "minPrice",
                            reader
                        )
                18 -> maxPrice =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "maxPrice",
                            "maxPrice",
                            reader
                        )
                19 -> priceOld =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceOld",
                        "priceOld",
                        reader
                    )
                20 -> priceNew =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceNew",
                        "priceNew",
                        reader
                    )
                21 -> priceIsFrom =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceIsFrom",
                            "priceIsFrom",
                            reader
                        )
                22 ->
                    quantity = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "quantity", "quantity", reader
                        )
                // Like dateEnd, quantityUnit and the other nullableStringAdapter keys below are
                // passed to the constructor as-is, null included.
                23 -> quantityUnit =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                24 -> calculatedPriceForUnit =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "calculatedPriceForUnit", "calculatedPriceForUnit", reader
                        )
                25 -> discount = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "discount", "discount", reader
                    )
                26 -> discountPercent =
                    doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "discountPercent", "discountPercent", reader
                        )
                27 -> discountUnit =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                28 -> discountLabel =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                29 ->
                    conditions = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "conditions", "conditions", reader
                        )
                30 -> quantityType =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                31 -> calculatedUnit =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                32 -> currency =
                    nullableStringAdapter.fromJson(reader)
                33 -> currencyPosition =
                    nullableStringAdapter.fromJson(
                        reader
                    )
                // This key is required to be non-null only when present. The error names both the
                // property and the JSON key, because they differ here: "analyticParamSegmentUUIDs"
                // is stored as analyticSegmentIds.
                34 -> analyticSegmentIds =
                    stringListAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "analyticSegmentIds", "analyticParamSegmentUUIDs", reader
                    )
                35 -> analyticSegmentNames =
                    stringListAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "analyticSegmentNames", "analyticParamSegmentNames", reader
                    )
                // Both the value and the flag are set in this one branch, so an explicit null
                // still counts as "set".
                36 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    isNoteSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, including any nested object or array.
                    // The next hasNext call therefore lands on the following key, not inside the
                    // skipped value.
                    reader.skipValue()
                }
            }
        }
        // endObject must run before construction so the reader is positioned after this object.
        // The reader passed to missingProperty then reports the path of the completed object.
        reader.endObject()
        // Arguments are positional and follow the options order from metaUuid through
        // currencyPosition, indices 0 to 33. Required values that are still null throw
        // missingProperty, while the eight nullable strings pass through. For example, an object
        // lacking "checked" is read fully and then fails at checked.
        return DataSyncCartItem(
            metaUuid ?: throw Util.missingProperty("metaUuid", "metaUuid", reader),
            uuids ?: throw Util.missingProperty("uuids", "uuids", reader),
            shopUuids ?: throw Util.missingProperty("shopUuids", "shopUuids", reader),
            oneOfElementAddedFromRetailer
                ?: throw Util.missingProperty("oneOfElementAddedFromRetailer", "oneOfElementAddedFromRetailer", reader),
            checked ?: throw Util.missingProperty("checked", "checked", reader),
            addedDate ?: throw Util.missingProperty("addedDate", "addedDate", reader),
            countInCart ?: throw Util.missingProperty("countInCart", "countInCart", reader),
            imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            dateStart ?: throw Util.missingProperty("dateStart", "dateStart", reader),
            dateEnd,
            segmentUuid ?: throw Util.missingProperty("segmentUuid", "segmentUuid", reader),
            segmentName ?: throw Util.missingProperty("segmentName", "segmentName", reader),
            brands ?: throw Util.missingProperty("brands", "brands", reader),
            partnerName ?: throw Util.missingProperty("partnerName", "partnerName", reader),
            partnerUuid ?: throw Util.missingProperty("partnerUuid", "partnerUuid", reader),
            partnerImageURL ?: throw Util.missingProperty("partnerImageURL", "partnerImageURL", reader),
            minPrice ?: throw Util.missingProperty("minPrice", "minPrice", reader),
            maxPrice ?: throw Util.missingProperty("maxPrice", "maxPrice", reader),
            priceOld ?: throw Util.missingProperty("priceOld", "priceOld", reader),
            priceNew ?: throw Util.missingProperty("priceNew", "priceNew", reader),
            priceIsFrom ?: throw Util.missingProperty("priceIsFrom", "priceIsFrom", reader),
            quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            quantityUnit,
            calculatedPriceForUnit
                ?: throw Util.missingProperty("calculatedPriceForUnit", "calculatedPriceForUnit", reader),
            discount ?: throw Util.missingProperty("discount", "discount", reader),
            discountPercent ?: throw Util.missingProperty("discountPercent", "discountPercent", reader),
            discountUnit,
            discountLabel,
            conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
            quantityType,
            calculatedUnit,
            currency,
            currencyPosition
        ).apply {
            // Present lists replace the constructed value. Absent ones fall back to the property's
            // current value, so the result always holds a non-null list.
            this.analyticSegmentIds = analyticSegmentIds ?: this.analyticSegmentIds
            this.analyticSegmentNames = analyticSegmentNames ?: this.analyticSegmentNames
            // Applied only when the key was seen, so a constructor-set offerStatusTransient
            // survives input that omits "offerStatus".
            if (isNoteSet) this.offerStatusTransient = note
        }
    }

    /**
     * The item parameter is nullable only to match the JsonAdapter signature. A null item throws
     * at once instead of writing anything, which is why the message points to nullSafe() for
     * callers that need nulls.
     */
    override fun toJson(writer: JsonWriter, value: DataSyncCartItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, so output read back by fromJson
        // hits each branch in turn. The three values set outside the constructor are written too,
        // which makes them round-trip.
        writer.beginObject()
        writer.name("metaUuid")
        stringAdapter.toJson(writer, value.metaUuid)
        writer.name("uuids")
        stringListAdapter.toJson(writer, value.uuids)
        writer.name("shopUuids")
        stringListAdapter.toJson(writer, value.shopUuids)
        writer.name("oneOfElementAddedFromRetailer")
        booleanAdapter.toJson(writer, value.oneOfElementAddedFromRetailer)
        writer.name("checked")
        booleanAdapter.toJson(writer, value.checked)
        writer.name("addedDate")
        doubleAdapter.toJson(writer, value.addedDate)
        writer.name("countInCart")
        doubleAdapter.toJson(writer, value.countInCart)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value.imageURL)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("dateStart")
        stringAdapter.toJson(writer, value.dateStart)
        // For nullable properties a null is handed to the writer as-is. Whether "dateEnd": null
        // appears in the output or the key is dropped depends on the writer's serializeNulls
        // setting.
        writer.name("dateEnd")
        nullableStringAdapter.toJson(writer, value.dateEnd)
        writer.name("segmentUuid")
        stringAdapter.toJson(writer, value.segmentUuid)
        writer.name("segmentName")
        stringAdapter.toJson(writer, value.segmentName)
        writer.name("brands")
        stringListAdapter.toJson(writer, value.brands)
        writer.name("partnerName")
        stringAdapter.toJson(writer, value.partnerName)
        writer.name("partnerUuid")
        stringAdapter.toJson(writer, value.partnerUuid)
        writer.name("partnerImageURL")
        stringAdapter.toJson(writer, value.partnerImageURL)
        writer.name("minPrice")
        doubleAdapter.toJson(writer, value.minPrice)
        writer.name("maxPrice")
        doubleAdapter.toJson(writer, value.maxPrice)
        writer.name("priceOld")
        doubleAdapter.toJson(writer, value.priceOld)
        writer.name("priceNew")
        doubleAdapter.toJson(writer, value.priceNew)
        writer.name("priceIsFrom")
        booleanAdapter.toJson(writer, value.priceIsFrom)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value.quantity)
        writer.name("quantityUnit")
        nullableStringAdapter.toJson(writer, value.quantityUnit)
        writer.name("calculatedPriceForUnit")
        doubleAdapter.toJson(writer, value.calculatedPriceForUnit)
        writer.name("discount")
        doubleAdapter.toJson(writer, value.discount)
        writer.name("discountPercent")
        doubleAdapter.toJson(writer, value.discountPercent)
        writer.name("discountUnit")
        nullableStringAdapter.toJson(writer, value.discountUnit)
        writer.name("discountLabel")
        nullableStringAdapter.toJson(writer, value.discountLabel)
        writer.name("conditions")
        stringAdapter.toJson(writer, value.conditions)
        writer.name("quantityType")
        nullableStringAdapter.toJson(writer, value.quantityType)
        writer.name("calculatedUnit")
        nullableStringAdapter.toJson(writer, value.calculatedUnit)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.name("currencyPosition")
        nullableStringAdapter.toJson(writer, value.currencyPosition)
        // The property analyticSegmentIds is written under the wire name
        // analyticParamSegmentUUIDs, the same key fromJson maps back to it through index 34.
        writer.name("analyticParamSegmentUUIDs")
        stringListAdapter.toJson(writer, value.analyticSegmentIds)
        writer.name("analyticParamSegmentNames")
        stringListAdapter.toJson(writer, value.analyticSegmentNames)
        // offerStatusTransient is written as "offerStatus", the key fromJson reads into note. A
        // value written here therefore comes back through the isNoteSet path.
        writer.name("offerStatus")
        nullableStringAdapter.toJson(writer, value.offerStatusTransient)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable label wherever it is printed, such as in Moshi error or debug
     * output that lists adapters.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DataSyncCartItem)"
}
