/*
 * Converts AppBar to and from a JSON object that holds only a tabs array, handing each element to
 * the adapter Moshi provides for AppBar.Tab. A missing tabs key leaves bit 0 of the mask set. The
 * reflective defaults constructor, cached in constructorRef, then supplies the class's empty list.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AppBarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppBar>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tabs"
    )

    /**
     * Built for List<AppBar.Tab>, so each element goes through the adapter Moshi resolves for
     * AppBar.Tab.
     */
    private val tabsAdapter: JsonAdapter<List<AppBar.Tab>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            AppBar.Tab::class.java
        ), emptySet(), "tabs"
    )

    @Volatile
    private var constructorRef: Constructor<AppBar>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("AppBar").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBar {
        var tabs: List<AppBar.Tab>? = null
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. A JSON null for tabs throws rather than using the empty
            // default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tabs = tabsAdapter.fromJson(reader) ?: throw unexpectedNull("tabs", "tabs", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 0))
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so tabs was read and the plain constructor can take
        // it directly. Example: an empty object {} leaves the mask at 0xffffffff and goes to the
        // reflective branch.
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are assigned explicitly
            return AppBar(
                tabs ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.zennolix.android.dto.AppBar.Tab>")
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AppBar::class.java.getDeclaredConstructor(
				java.util.List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // tabs is null here, and bit 0 of the mask tells the synthetic constructor to use
            // listOf() instead. The null fills the marker parameter.
            return localConstructor.newInstance(
                tabs,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppBar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tabs")
        tabsAdapter.toJson(writer, value.tabs)

        writer.endObject()
    }
}
