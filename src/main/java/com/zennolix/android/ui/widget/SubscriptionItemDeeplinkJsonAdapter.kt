/*
 * Reads and writes SubscriptionItemDeeplink as JSON in one pass. fromJson matches each key by its
 * index in options, fills a local per field, skips unknown keys, and throws on a JSON null or on
 * any of the seven fields missing. The nested Meta and Params are handled by adapters taken from
 * Moshi, and every string field shares one string adapter. toJson writes all fields in the
 * declared order.
 */
package com.zennolix.android.ui.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class SubscriptionItemDeeplinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionItemDeeplink>() {

    private val metaAdapter: JsonAdapter<SubscriptionItemDeeplink.Meta> =
        moshi.adapter(SubscriptionItemDeeplink.Meta::class.java, emptySet(), "meta")

    private val paramsAdapter: JsonAdapter<SubscriptionItemDeeplink.Params> =
        moshi.adapter(SubscriptionItemDeeplink.Params::class.java, emptySet(), "params")

    /**
     * The order here sets the indices 0 to 6 used by selectName in fromJson, so keys must stay in
     * step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section", "meta", "name", "params", "utmSource", "utmMedium", "utmTerm")

    /**
     * One adapter serves all five string fields; "section" only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "section")

    override fun fromJson(reader: JsonReader): SubscriptionItemDeeplink? {
        reader.beginObject()
        var section: String? = null
        var meta: SubscriptionItemDeeplink.Meta? = null
        var name: String? = null
        var params: SubscriptionItemDeeplink.Params? = null
        var utmSource: String? = null
        var utmMedium: String? = null
        var utmTerm: String? = null
        // A key that appears twice overwrites the earlier value, since each branch just assigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, while a missing key is caught only
                    // after the object is read.
                    section = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("section", "section", reader)
                }
                1 -> {
                    meta = metaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
                }
                4 -> {
                    utmSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utmSource", "utmSource", reader)
                }
                5 -> {
                    utmMedium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utmMedium", "utmMedium", reader)
                }
                6 -> {
                    utmTerm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utmTerm", "utmTerm", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field that never appeared throws here, naming the first missing one in constructor
        // order.
        return SubscriptionItemDeeplink(
            section = section ?: throw Util.missingProperty("section", "section", reader),
            meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            params = params ?: throw Util.missingProperty("params", "params", reader),
            utmSource = utmSource ?: throw Util.missingProperty("utmSource", "utmSource", reader),
            utmMedium = utmMedium ?: throw Util.missingProperty("utmMedium", "utmMedium", reader),
            utmTerm = utmTerm ?: throw Util.missingProperty("utmTerm", "utmTerm", reader)
        )
    }

    override fun toJson(jsonWriter: JsonWriter, value_: SubscriptionItemDeeplink?) {
        if (value_ == null) {
            // Writing null directly fails; callers need a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is non-null, so each one is always written.
        jsonWriter.beginObject()
        jsonWriter.name("section")
        stringAdapter.toJson(jsonWriter, value_.section)
        jsonWriter.name("meta")
        metaAdapter.toJson(jsonWriter, value_.meta)
        jsonWriter.name("name")
        stringAdapter.toJson(jsonWriter, value_.name)
        jsonWriter.name("params")
        paramsAdapter.toJson(jsonWriter, value_.params)
        jsonWriter.name("utmSource")
        stringAdapter.toJson(jsonWriter, value_.utmSource)
        jsonWriter.name("utmMedium")
        stringAdapter.toJson(jsonWriter, value_.utmMedium)
        jsonWriter.name("utmTerm")
        stringAdapter.toJson(jsonWriter, value_.utmTerm)
        jsonWriter.endObject()
    }

    /**
     * Text used in logs and error messages.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SubscriptionItemDeeplink").append(')')
    }
}
