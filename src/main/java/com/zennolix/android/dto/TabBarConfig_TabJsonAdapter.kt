/*
 * Converts a tab entry between a JSON object and a Tab with four fields, read in any order.
 * fromJson gathers each field into a local and clears one bit of a mask per field seen. When all
 * four arrived it calls the ordinary constructor. Otherwise it calls the Kotlin default-arguments
 * constructor, looked up once by reflection and kept in constructorRef. The nested icon object
 * goes through Moshi's adapter for Tab.TabIcon.
 */
package com.zennolix.android.dto

import com.zennolix.android.dto.TabBarConfig.Tab
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TabBarConfig_TabJsonAdapter(moshi: Moshi) : JsonAdapter<Tab>() {
    /**
     * Option indices 0 to 3 select the when branches in fromJson, so reordering these names means
     * reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slug", "title", "deeplink", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")

    private val iconAdapter: JsonAdapter<Tab.TabIcon> = moshi.adapter(Tab.TabIcon::class.java, emptySet(), "icon")

    /**
     * Filled on first need; volatile so a reference stored by one thread is seen by others, and a
     * race only repeats an equal lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Tab>? = null

    /**
     * Capacity 38 is the exact length of the result: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TabBarConfig.Tab").append(')')
    }

    override fun fromJson(reader: JsonReader): Tab {
        reader.beginObject()
        // All bits start set and each field read clears its own bit (slug 1, title 2, deeplink 4,
        // icon 8), so a bit still set marks a field absent from the JSON.
        var mask = -1
        var tmpSlug: String? = null
        var tmpTitle: String? = null
        var tmpDeeplink: String? = null
        var tmpIcon: Tab.TabIcon? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of storing null; a repeated key overwrites the
                    // earlier value, and clearing an already cleared bit changes nothing.
                    tmpSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "slug",
                        "slug",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    tmpTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    tmpDeeplink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deeplink",
                        "deeplink",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    tmpIcon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon",
                        "icon",
                        reader
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every field was read and the casts
        // below hold.
        if (mask == -16) {
            return Tab(
                slug = tmpSlug as String,
                title = tmpTitle as String,
                deeplink = tmpDeeplink as String,
                icon = tmpIcon as Tab.TabIcon
            )
        } else {
            val localConstructorRef = this.constructorRef
            // Example: JSON with only slug and title gives mask -1 & ~1 & ~2 = -4, leaving bits 4
            // and 8 set, so the constructor uses declared defaults for deeplink and icon and
            // ignores their null locals.
            val constructorRef = localConstructorRef ?: Tab::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Tab.TabIcon::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
             return constructorRef.newInstance(
                 /* slug = */ tmpSlug,
                 /* title = */ tmpTitle,
                 /* deeplink = */ tmpDeeplink,
                 /* icon = */ tmpIcon,
                 /* mask = */ mask,
                 /* DefaultConstructorMarker = */ null
             )
        }
    }

    override fun toJson(writer: JsonWriter, value: Tab?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four properties are always written, in this fixed order, whatever order they were
        // read in.
        writer.beginObject()
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.endObject()
    }
}
