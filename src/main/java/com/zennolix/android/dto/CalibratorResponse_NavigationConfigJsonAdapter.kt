/*
 * Converts CalibratorResponse.NavigationConfig to and from a JSON object with the keys tabBar,
 * searchBar, appBar and unilinks. Each value is passed to a child adapter taken from the given
 * Moshi when the adapter is built. fromJson records in a bit mask which keys arrived. It calls the
 * primary constructor when all four were read, and otherwise a reflective constructor that fills
 * the rest with the class's defaults; that constructor is looked up once and kept in a volatile
 * field. toJson writes all four keys back in a fixed order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalibratorResponse_NavigationConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<CalibratorResponse.NavigationConfig>() {
    /**
     * Key order fixes the indexes that selectName returns in fromJson, from tabBar as 0 to
     * unilinks as 3. Each index also picks the mask bit 1 shl index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabBar", "searchBar", "appBar",
            "unilinks")
    private val tabBarConfigAdapter: JsonAdapter<TabBarConfig> =
            moshi.adapter(TabBarConfig::class.java, emptySet(), "tabBar")
    private val searchBarAdapter: JsonAdapter<CalibratorResponse.SearchBar> =
            moshi.adapter(CalibratorResponse.SearchBar::class.java, emptySet(), "searchBar")
    private val appBarAdapter: JsonAdapter<AppBar> =
            moshi.adapter(AppBar::class.java, emptySet(), "appBar")
    /**
     * The list adapter is requested with a parameterized type, so Moshi supplies an adapter for
     * List<UrlMapping> rather than a raw List.
     */
    private val unilinksAdapter: JsonAdapter<List<CalibratorResponse.UrlMapping>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CalibratorResponse.UrlMapping::class.java), emptySet(), "unilinks")
    @Volatile
    private var cachedConstructor: Constructor<CalibratorResponse.NavigationConfig>? = null

    override fun fromJson(reader: JsonReader): CalibratorResponse.NavigationConfig {
        var tabBar: TabBarConfig? = null
        var searchBar: CalibratorResponse.SearchBar? = null
        var appBar: AppBar? = null
        var unilinks: List<CalibratorResponse.UrlMapping>? = null

        // Starts with every bit set, and each key that is read clears its own bit, so a bit still
        // set later means that parameter was absent. A key seen twice clears the same bit again,
        // and the later value wins.
        var _mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here with the error from
                    // Util.unexpectedNull; it does not count as a missing key.
                    tabBar = tabBarConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabBar", "tabBar",
                            reader)
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    searchBar = searchBarAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchBar",
                            "searchBar", reader)
                    _mask = _mask and 0x2.inv()
                }
                2 -> {
                    appBar = appBarAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appBar", "appBar",
                            reader)
                    _mask = _mask and 0x4.inv()
                }
                3 -> {
                    unilinks = unilinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unilinks", "unilinks",
                            reader)
                    _mask = _mask and 0x8.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four low bits cleared, every key was present, so the casts below cannot fail.
        // Example: if only tabBar and appBar arrive, the mask ends as 0xfffffffa. Bits 0x2 and 0x8
        // stay set, so searchBar and unilinks come from defaults through the else branch.
        return if (_mask == 0xfffffff0.toInt()) {
            CalibratorResponse.NavigationConfig(
                    tabBar = tabBar as TabBarConfig,
                    searchBar = searchBar as CalibratorResponse.SearchBar,
                    appBar = appBar as AppBar,
                    unilinks = unilinks as List<CalibratorResponse.UrlMapping>
            )
        } else {
            // Some fields were missing: go through the synthetic constructor that applies defaults by mask.
            val localConstructor = cachedConstructor ?: CalibratorResponse.NavigationConfig::class.java.getDeclaredConstructor(
                    TabBarConfig::class.java, CalibratorResponse.SearchBar::class.java, AppBar::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                cachedConstructor = it
            }
            localConstructor.newInstance(
                    tabBar,
                    searchBar,
                    appBar,
                    unilinks,
                    _mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CalibratorResponse.NavigationConfig?) {
        if (value == null) {
            // Null values are refused rather than written as JSON null; a caller must wrap the
            // adapter with nullSafe to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabBar")
        tabBarConfigAdapter.toJson(writer, value.tabBar)
        writer.name("searchBar")
        searchBarAdapter.toJson(writer, value.searchBar)
        writer.name("appBar")
        appBarAdapter.toJson(writer, value.appBar)
        writer.name("unilinks")
        unilinksAdapter.toJson(writer, value.unilinks)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 57 is exactly the length of the finished text.
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("CalibratorResponse.NavigationConfig").append(')')
        return sb.toString()
    }
}
