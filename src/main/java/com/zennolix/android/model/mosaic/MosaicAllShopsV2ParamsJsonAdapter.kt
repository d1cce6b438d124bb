/*
 * Reads and writes MosaicAllShopsV2Params as a flat JSON object of 21 named properties using
 * Moshi. fromJson walks the object once and matches each name against options by index. It decodes
 * the value with the adapter for that type and clears that property's bit in mask. When every
 * property was present it calls the primary constructor directly. Otherwise it passes the mask to
 * the default-arguments constructor, which is found by reflection and cached in constructorRef.
 * toJson writes the same 21 names in the same order, so its output reads back into an equal
 * object.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each delegate adapter is resolved from the given Moshi once, at construction, and reused on
 * every call; one adapter of a given type serves every field of that type, whatever field name it
 * was created with.
 */
public class MosaicAllShopsV2ParamsJsonAdapter(moshi: Moshi) : JsonAdapter<MosaicAllShopsV2Params>() {

    /**
     * Order matters: selectName returns the position of the matched name in this list, and that
     * position is both the when branch taken and the bit cleared in mask, e.g. "radius" is index
     * 10 and clears bit 10 (0x400).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardsPerTypeAll",
        "cardsPerType",
        "titleTextSize",
        "titleActiveColor",
        "titleInactiveColor",
        "shopNameTextColor",
        "shopNameTextSize",
        "distanceTextColor",
        "distanceTextSize",
        "shadow",
        "radius",
        "moreButtonColor",
        "moreButtonTextSize",
        "moreButtonIcon",
        "moreButtonIconSize",
        "moreButtonWidth",
        "retailersCardsPerType",
        "buttonType",
        "navigationDeeplink",
        "tabVariable",
        "hideTabs")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "cardsPerTypeAll")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "titleTextSize")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "titleActiveColor")

    private val shadowParamsAdapter: JsonAdapter<MosaicShopsShadowParams?> =
        moshi.adapter(MosaicShopsShadowParams::class.java, emptySet(), "shadow")

    /**
     * Uses the boxed Integer type so that moreButtonIconSize and moreButtonWidth can hold null;
     * this also matches the boxed parameter types in the reflective constructor lookup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "moreButtonIconSize")

    /**
     * Same String type as stringAdapter but declared non-null, which is why fromJson rejects a
     * null buttonType instead of storing it.
     */
    private val buttonTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "buttonType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hideTabs")

    @Volatile
    private var constructorRef: Constructor<MosaicAllShopsV2Params>? = null

    /**
     * Unknown names are skipped, and a repeated name overwrites the earlier value. A JSON null for
     * a non-null field fails with unexpectedNull rather than falling back to a default.
     */
    override fun fromJson(reader: JsonReader): MosaicAllShopsV2Params {
        reader.beginObject()
        // These starting values only fill argument slots and are replaced whenever the property is
        // read.
        var cardsPerTypeAll: Int? = 0
        var cardsPerType: Int? = 0
        var titleTextSize: Float? = 0f
        var titleActiveColor: String? = null
        var titleInactiveColor: String? = null
        var shopNameTextColor: String? = null
        var shopNameTextSize: Float? = 0f
        var distanceTextColor: String? = null
        var distanceTextSize: Float? = 0f
        var shadow: MosaicShopsShadowParams? = null
        var radius: Int? = 0
        var moreButtonColor: String? = null
        var moreButtonTextSize: Float? = 0f
        var moreButtonIcon: String? = null
        var moreButtonIconSize: Int? = null
        var moreButtonWidth: Int? = null
        var retailersCardsPerType: Int? = 0
        var buttonType: String? = null
        var navigationDeeplink: String? = null
        var tabVariable: String? = null
        var hideTabs: Boolean? = false
        // Each property read from JSON clears its bit; the remaining set bits tell the
        // default-arguments constructor which values to fill in.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardsPerTypeAll = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardsPerTypeAll", "cardsPerTypeAll", reader)
                    // 0xfffffffe is all ones except bit 0, so the and clears only the
                    // cardsPerTypeAll bit; each later branch clears the next bit up, ending with
                    // bit 20 for hideTabs.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    cardsPerType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardsPerType", "cardsPerType", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    titleTextSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleTextSize", "titleTextSize", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit JSON null is stored and still clears the bit, so the object gets
                    // null rather than the declared default for this field.
                    titleActiveColor = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    titleInactiveColor = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    shopNameTextColor = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    shopNameTextSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopNameTextSize", "shopNameTextSize", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    distanceTextColor = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    distanceTextSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distanceTextSize", "distanceTextSize", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    shadow = shadowParamsAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    moreButtonColor = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    moreButtonTextSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreButtonTextSize", "moreButtonTextSize", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    moreButtonIcon = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    // JSON null is kept here rather than rejected; because the bit is cleared
                    // anyway, an explicit null overrides whatever default the class declares.
                    moreButtonIconSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    moreButtonWidth = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    retailersCardsPerType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailersCardsPerType", "retailersCardsPerType", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    buttonType = buttonTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonType", "buttonType", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    navigationDeeplink = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    tabVariable = stringAdapter.fromJson(reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    hideTabs = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideTabs", "hideTabs", reader)
                    mask = mask and 0xffefffff.toInt()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 20 belong to the 21 properties and bits 21 to 31 are never touched, so
        // 0xffe00000 means every property was read. Example: if only hideTabs is missing, bit 20
        // (0x00100000) stays set, mask is 0xfff00000, and the reflective path runs.
        if (mask == 0xffe00000.toInt()) {
            // Every non-null field reached this point through a branch that throws on null, so the
            // !! operators and the String cast cannot fail here.
            return MosaicAllShopsV2Params(
                cardsPerTypeAll = cardsPerTypeAll!!,
                cardsPerType = cardsPerType!!,
                titleTextSize = titleTextSize!!,
                titleActiveColor = titleActiveColor,
                titleInactiveColor = titleInactiveColor,
                shopNameTextColor = shopNameTextColor,
                shopNameTextSize = shopNameTextSize!!,
                distanceTextColor = distanceTextColor,
                distanceTextSize = distanceTextSize!!,
                shadow = shadow,
                radius = radius!!,
                moreButtonColor = moreButtonColor,
                moreButtonTextSize = moreButtonTextSize!!,
                moreButtonIcon = moreButtonIcon,
                moreButtonIconSize = moreButtonIconSize,
                moreButtonWidth = moreButtonWidth,
                retailersCardsPerType = retailersCardsPerType!!,
                buttonType = buttonType as String,
                navigationDeeplink = navigationDeeplink,
                tabVariable = tabVariable,
                hideTabs = hideTabs!!
            )
        } else {
            // Parameter types must match the constructor exactly. The non-null fields use
            // primitive int, float and boolean, and the two nullable Int fields use boxed Integer.
            // These are followed by the Int mask and the DefaultConstructorMarker.
            val localConstructor = constructorRef ?:
            MosaicAllShopsV2Params::class.java.getDeclaredConstructor(
                Int::class.java,
                Int::class.java,
                Float::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Float::class.java,
                String::class.java,
                Float::class.java,
                MosaicShopsShadowParams::class.java,
                Int::class.java,
                String::class.java,
                Float::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // Arguments follow declaration order, then mask, then null for the marker slot. Fields
            // whose bit is still set receive their declared defaults, and the placeholder values
            // passed for them are ignored.
            return localConstructor.newInstance(
                cardsPerTypeAll,
                cardsPerType,
                titleTextSize,
                titleActiveColor,
                titleInactiveColor,
                shopNameTextColor,
                shopNameTextSize,
                distanceTextColor,
                distanceTextSize,
                shadow,
                radius,
                moreButtonColor,
                moreButtonTextSize,
                moreButtonIcon,
                moreButtonIconSize,
                moreButtonWidth,
                retailersCardsPerType,
                buttonType,
                navigationDeeplink,
                tabVariable,
                hideTabs,
                mask,
                null
            )
        }
    }

    /**
     * Rejects a null value outright; writing a nullable MosaicAllShopsV2Params needs the
     * nullSafe() wrapper that the message names. All 21 properties are written in options order,
     * including null ones; whether those nulls appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, params: MosaicAllShopsV2Params?) {
        if (params == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardsPerTypeAll")
        intAdapter.toJson(writer, params.cardsPerTypeAll)
        writer.name("cardsPerType")
        intAdapter.toJson(writer, params.cardsPerType)
        writer.name("titleTextSize")
        floatAdapter.toJson(writer, params.titleTextSize)
        writer.name("titleActiveColor")
        stringAdapter.toJson(writer, params.titleActiveColor)
        writer.name("titleInactiveColor")
        stringAdapter.toJson(writer, params.titleInactiveColor)
        writer.name("shopNameTextColor")
        stringAdapter.toJson(writer, params.shopNameTextColor)
        writer.name("shopNameTextSize")
        floatAdapter.toJson(writer, params.shopNameTextSize)
        writer.name("distanceTextColor")
        stringAdapter.toJson(writer, params.distanceTextColor)
        writer.name("distanceTextSize")
        floatAdapter.toJson(writer, params.distanceTextSize)
        writer.name("shadow")
        shadowParamsAdapter.toJson(writer, params.shadow)
        writer.name("radius")
        intAdapter.toJson(writer, params.radius)
        writer.name("moreButtonColor")
        stringAdapter.toJson(writer, params.moreButtonColor)
        writer.name("moreButtonTextSize")
        floatAdapter.toJson(writer, params.moreButtonTextSize)
        writer.name("moreButtonIcon")
        stringAdapter.toJson(writer, params.moreButtonIcon)
        writer.name("moreButtonIconSize")
        nullableIntAdapter.toJson(writer, params.moreButtonIconSize)
        writer.name("moreButtonWidth")
        nullableIntAdapter.toJson(writer, params.moreButtonWidth)
        writer.name("retailersCardsPerType")
        intAdapter.toJson(writer, params.retailersCardsPerType)
        writer.name("buttonType")
        buttonTypeAdapter.toJson(writer, params.buttonType)
        writer.name("navigationDeeplink")
        stringAdapter.toJson(writer, params.navigationDeeplink)
        writer.name("tabVariable")
        stringAdapter.toJson(writer, params.tabVariable)
        writer.name("hideTabs")
        booleanAdapter.toJson(writer, params.hideTabs)
        writer.endObject()
    }

    /**
     * Fixed label for debugging that names only the target type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MosaicAllShopsV2Params" + ')'
    }
}
