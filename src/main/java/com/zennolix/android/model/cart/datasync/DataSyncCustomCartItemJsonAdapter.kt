/*
 * Moshi adapter that reads and writes DataSyncCustomCartItem as a JSON object with four keys.
 * Reading matches each key against a fixed name table, stores it in a nullable local, skips
 * unknown keys, and validates required fields only after the object closes. Description is the
 * only optional field. An explicit null in any other field fails at once, and a missing key fails
 * after the loop. Writing always emits the same four keys in a fixed order.
 */
package com.zennolix.android.model.cart.datasync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataSyncCustomCartItemJsonAdapter(moshi: Moshi) : JsonAdapter<DataSyncCustomCartItem>() {
    /**
     * The order of these names fixes the indexes that selectName returns and the when branches
     * match, so reordering one without the other misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "description", "checked",
        "addedDate")

    private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    /**
     * Typed nullable so an explicit JSON null is accepted as a missing description rather than
     * raising an error.
     */
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Uses the primitive boolean type, so the adapter is looked up for the unboxed value.
     */
    private val checkedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "checked")

    private val addedDateAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "addedDate")

    override fun fromJson(reader: JsonReader): DataSyncCustomCartItem {
        var uuid: String? = null
        var description: String? = null
        var checked: Boolean? = null
        var addedDate: Double? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value throws unexpectedNull here, while a key that
                // never appears is caught later by missingProperty, so the two cases report
                // different errors.
                0 -> uuid = uuidAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> description = descriptionAdapter.fromJson(reader)
                2 -> checked = checkedAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("checked", "checked", reader)
                3 -> addedDate = addedDateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("addedDate", "addedDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order uuid, checked, addedDate, so only the first
        // missing one in that order is reported.
        return DataSyncCustomCartItem(uuid ?: throw
                Util.missingProperty("uuid", "uuid", reader),
                description, checked ?: throw
                Util.missingProperty("checked", "checked", reader), addedDate ?: throw
        Util.missingProperty("addedDate", "addedDate", reader))
    }

    /**
     * Accepts only non-null values and throws otherwise, so nullable use needs the adapter wrapped
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DataSyncCustomCartItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        uuidAdapter.toJson(writer, value.uuid)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("checked")
        checkedAdapter.toJson(writer, value.checked)
        writer.name("addedDate")
        addedDateAdapter.toJson(writer, value.addedDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
                append("GeneratedJsonAdapter(").append("DataSyncCustomCartItem").append(')')
            }
}
