/*
 * Moshi adapter that reads and writes the eight nullable fields of SplCartHandler.Params. fromJson
 * looks up each property name by index in a prebuilt options table, hands the value to a per-type
 * adapter, skips unknown names and then builds Params. toJson writes all eight names in a fixed
 * order. One String adapter serves description, name, uuid and key alike.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.cart.datasync.DataSyncCartItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SplCartHandler_ParamsJsonAdapter(
        moshi: Moshi): JsonAdapter<SplCartHandler.Params>() {

    /**
     * The order of these names fixes the indices 0 to 7 used in fromJson's when; any reordering
     * must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "description",
            "uuids", "checked", "name", "uuid", "count", "key")

    private val itemAdapter: JsonAdapter<DataSyncCartItem?> = moshi.adapter(DataSyncCartItem::class.java,
            emptySet(), "item")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "description")
    private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "uuids")

    /**
     * The boxed Boolean and Integer types let a JSON null decode to null instead of being
     * rejected, as Moshi's primitive adapters would do.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "checked")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    /**
     * A field absent from the JSON stays null, and a name repeated in the object keeps its last
     * value. Required fields are not checked here; the handler does that.
     */
    override fun fromJson(reader: JsonReader): SplCartHandler.Params {
        var item: DataSyncCartItem? = null
        var description: String? = null
        var uuids: List<String>? = null
        var checked: Boolean? = null
        var name: String? = null
        var uuid: String? = null
        var count: Int? = null
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        item = itemAdapter.fromJson(reader)
                    }
                1 ->
                    {
                        description = stringAdapter.fromJson(reader)
                    }
                2 ->
                    {
                        uuids = listAdapter.fromJson(reader)
                    }
                3 ->
                    {
                        checked = booleanAdapter.fromJson(reader)
                    }
                4 ->
                    {
                        name = stringAdapter.fromJson(reader)
                    }
                5 ->
                    {
                        uuid = stringAdapter.fromJson(reader)
                    }
                6 ->
                    {
                        count = intAdapter.fromJson(reader)
                    }
                7 ->
                    {
                        key = stringAdapter.fromJson(reader)
                    }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returning -1 leaves the name unread, so skipName must consume it
                    // before skipValue skips its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SplCartHandler.Params(
                item, description, uuids, checked, name, uuid, count, key
        )
    }

    /**
     * A null Params is refused. Null fields are still passed to the delegate adapters, and the
     * writer's serializeNulls setting decides whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: SplCartHandler.Params?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        itemAdapter.toJson(writer, value.item)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("uuids")
        listAdapter.toJson(writer, value.uuids)
        writer.name("checked")
        booleanAdapter.toJson(writer, value.checked)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("SplCartHandler.Params").append(')')
        }
    }
}
