/*
 * Converts StickyAdConfig to and from JSON with keys banner and scrollAdOffset. fromJson records
 * in a mask whether scrollAdOffset was read. If it was, it calls the constructor directly;
 * otherwise it uses the reflective defaults constructor cached in constructorRef, so the -1
 * default applies. banner must be present and non-null in both paths.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickyAdConfigJsonAdapter(moshi: Moshi) : JsonAdapter<StickyAdConfig>() {

    private val options = JsonReader.Options.of(
        "banner",
        "scrollAdOffset"
    )

    private val bannerAdapter: JsonAdapter<Promo.Banner> = moshi.adapter(Promo.Banner::class.java, emptySet(), "banner")
    private val scrollAdOffsetAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "scrollAdOffset")

    @Volatile
    private var constructorRef: Constructor<StickyAdConfig>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(StickyAdConfig)"

    override fun fromJson(reader: JsonReader): StickyAdConfig {
        var mask = -1
        reader.beginObject()
        var banner: Promo.Banner? = null
        // Placeholder only: when the key is absent, the mask makes the constructor use -1 instead
        // of this 0.
        var scrollAdOffset: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    banner = bannerAdapter.fromJson(reader)
                    if (banner == null) {
                        throw Util.unexpectedNull(
                            "banner",
                            "banner",
                            reader
                        )
                    }
                }
                1 -> {
                    scrollAdOffset = scrollAdOffsetAdapter.fromJson(reader)
                    if (scrollAdOffset == null) {
                        throw Util.unexpectedNull(
                            "scrollAdOffset",
                            "scrollAdOffset",
                            reader
                        )
                    }
                    // 0.inv() - 2 is -3 (0xfffffffd), which clears bit 1, the bit of
                    // scrollAdOffset as the second constructor parameter; banner never clears a
                    // bit.
                    mask = mask and (0.inv() - 2)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to -3 only if scrollAdOffset was read; for example, a banner plus
        // "scrollAdOffset":40 gives -1 and -3 = -3.
        if (mask == (0.inv() - 2)) {
            return StickyAdConfig(
                banner = banner
                    ?: throw Util.missingProperty("banner", "banner", reader),
                scrollAdOffset = scrollAdOffset as Int
            )
        } else {
            // scrollAdOffset missing: use the synthetic constructor that applies its default.
            val localConstructor: Constructor<StickyAdConfig> = constructorRef
                ?: StickyAdConfig::class.java.getDeclaredConstructor(
                    Promo.Banner::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // With mask -1, the set bit 1 makes the constructor ignore the passed 0 and use -1; a
            // missing banner still throws missingProperty before the call. The last null fills the
            // marker parameter.
            return localConstructor.newInstance(
                banner
                    ?: throw Util.missingProperty("banner", "banner", reader),
                scrollAdOffset, mask,
                null
            )
        }
    }

    /**
     * Both keys are always written, so a default offset appears in the output as scrollAdOffset
     * -1.
     */
    override fun toJson(writer: JsonWriter, value: StickyAdConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        bannerAdapter.toJson(writer, value.banner)
        writer.name("scrollAdOffset")
        scrollAdOffsetAdapter.toJson(writer, value.scrollAdOffset)
        writer.endObject()
    }
}
