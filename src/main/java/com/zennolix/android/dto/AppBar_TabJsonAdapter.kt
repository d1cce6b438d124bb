/*
 * Converts AppBar.Tab to and from a JSON object with the keys deeplink, slug, title, iconUrl and
 * background. The four string keys share one String adapter, while background goes through the
 * adapter Moshi resolves for AppBar.Background. Reading clears one mask bit per key found,
 * following the order of options. When all five keys are present the plain constructor runs.
 * Otherwise the synthetic defaults constructor, found by reflection and cached in constructorRef,
 * fills each missing field with its default. Writing emits all five keys in that same order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AppBar_TabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppBar.Tab>() {
    /**
     * The positions here are the indexes that selectName returns and also the bit numbers used in
     * the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deeplink",
        "slug",
        "title",
        "iconUrl",
        "background"
    )

    /**
     * Shared by the deeplink, slug, title and iconUrl keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "deeplink"
    )

    private val backgroundAdapter: JsonAdapter<AppBar.Background> = moshi.adapter(
        AppBar.Background::class.java, emptySet(), "background"
    )

    @Volatile
    private var constructorRef: Constructor<AppBar.Tab>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AppBar.Tab").append(')')
    }

    override fun fromJson(reader: JsonReader): AppBar.Tab {
        var deeplink: String? = null
        var slug: String? = null
        var title: String? = null
        var iconUrl: String? = null
        var background: AppBar.Background? = null
        // Bit n is cleared when the key at options index n is read. Bits that stay set mark
        // parameters left to their defaults.
        var mask = 0xffffffff.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. An explicit JSON null for any known key throws rather than
            // using a default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deeplink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deeplink", "deeplink", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 0))
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 1))
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 2))
                }
                3 -> {
                    iconUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("iconUrl", "iconUrl", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 3))
                }
                4 -> {
                    background = backgroundAdapter.fromJson(reader) ?: throw unexpectedNull("background", "background", reader)

                    mask = mask and (0xffffffff.toInt() - (1 shl 4))
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits cleared, which means every key was read. Example: if
        // only slug and title are present, bits 1 and 2 are cleared, giving 0xfffffff9. Then
        // deeplink and iconUrl become empty strings and background becomes a new Background().
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are assigned explicitly
            return AppBar.Tab(
                deeplink ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                slug ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                title ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                iconUrl ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
                background ?: throw NullPointerException("null cannot be cast to non-null type com.zennolix.android.dto.AppBar.Background")
        )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AppBar.Tab::class.java.getDeclaredConstructor(
				java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java,
                AppBar.Background::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The argument order must match the getDeclaredConstructor parameter list above: the
            // five fields, then the mask, then null for the marker.
            return localConstructor.newInstance(
                deeplink,
                slug,
                title,
                iconUrl,
                background,
                mask,
                null
            )
        }
    }

    /**
     * Accepts only non-null values. background is written as a nested object through
     * backgroundAdapter.
     */
    override fun toJson(writer: JsonWriter, value: AppBar.Tab?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deeplink")
        stringAdapter.toJson(writer, value.deeplink)

        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)

        writer.name("background")
        backgroundAdapter.toJson(writer, value.background)

        writer.endObject()
    }
}
