/*
 * Converts Promo.Slot to and from JSON with Moshi, passing each field's value to a per-type
 * adapter that is built once in the constructor. fromJson accepts names in any order and matches
 * them against a fixed options table. The table index chooses both the local variable and a bit in
 * mask, and each field read clears its bit. When every field arrives, the data class constructor
 * is called directly. Otherwise Kotlin's default-arguments constructor is found by reflection and
 * called with mask, so absent fields take their declared defaults; that constructor is cached in
 * constructorRef. toJson writes the fields back in table order.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class Promo_SlotJsonAdapter(moshi: Moshi) : JsonAdapter<Promo.Slot>() {

    /**
     * Each name's position in this table is the index selectName returns, so it fixes both the
     * when branch and the mask bit for that field. Inserting or reordering names shifts every
     * later branch and bit, and the 0xff800000 check below assumes exactly 23 names.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("images", "deeplink", "height", "ratio", "placementId", "headerText", "headerImage", "buttonTitle",
                    "playbackTimeout", "dynamicWidth", "dynamicWidthUnit", "designTemplate", "parameters", "title",
                    "body", "buttons", "background", "openLinksInApp", "hPosition", "vPosition", "size", "slideName",
                    "animation")

    /**
     * One map adapter serves both images and parameters, since both are String-to-String maps.
     */
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "images")

    /**
     * Shared by the seven non-null string fields; slideName is read and written through its own
     * slideNameAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deeplink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "ratio")

    /**
     * Used for both title and body.
     */
    private val textColorAdapter: JsonAdapter<Promo.Slot.TextColor> = moshi
            .adapter(Promo.Slot.TextColor::class.java, emptySet(), "title")

    private val buttonsAdapter: JsonAdapter<Promo.Slot.Buttons> = moshi
            .adapter(Promo.Slot.Buttons::class.java, emptySet(), "buttons")

    private val backgroundAdapter: JsonAdapter<Promo.Slot.Background> = moshi
            .adapter(Promo.Slot.Background::class.java, emptySet(), "background")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter(Boolean::class.java, emptySet(), "openLinksInApp")

    /**
     * Used for both hPosition and vPosition.
     */
    private val floaterPositionAdapter: JsonAdapter<Promo.Slot.FloaterPosition> = moshi
            .adapter(Promo.Slot.FloaterPosition::class.java, emptySet(), "hPosition")

    private val floaterSizeAdapter: JsonAdapter<Promo.Slot.FloaterSize> = moshi
            .adapter(Promo.Slot.FloaterSize::class.java, emptySet(), "size")

    private val slideNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slideName")

    private val animationAdapter: JsonAdapter<Promo.Slot.Animation> = moshi
            .adapter(Promo.Slot.Animation::class.java, emptySet(), "animation")

    override fun toString() = "GeneratedJsonAdapter(Promo.Slot)"

    @Volatile
    private var constructorRef: Constructor<Promo.Slot>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Promo.Slot {
        // Primitive locals start at 0, 0.0 or false and reference locals start at null. When a
        // field is absent, its placeholder is still passed to the constructor, but the field's set
        // mask bit makes the declared default win over it.
        var images: Map<String, String>? = null
        var deeplink: String? = null
        var height = 0
        var ratio = 0.0
        var placementId: String? = null
        var headerText: String? = null
        var headerImage: String? = null
        var buttonTitle: String? = null
        var playbackTimeout = 0
        var dynamicWidth = 0.0
        var dynamicWidthUnit: String? = null
        var designTemplate: String? = null
        var parameters: Map<String, String>? = null
        var title: Promo.Slot.TextColor? = null
        var body: Promo.Slot.TextColor? = null
        var buttons: Promo.Slot.Buttons? = null
        var background: Promo.Slot.Background? = null
        var openLinksInApp = false
        var hPosition: Promo.Slot.FloaterPosition? = null
        var vPosition: Promo.Slot.FloaterPosition? = null
        var size: Promo.Slot.FloaterSize? = null
        var slideName: String? = null
        var animation: Promo.Slot.Animation? = null
        // mask starts with all 32 bits set, and reading the field at options index i clears bit i,
        // so any bit still set afterwards marks an absent field. For example, an object holding
        // only ratio (index 3) ends with 0xfffffff7.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value; its bit is already clear, so mask does
            // not change.
            when (reader.selectName(options)) {
                0 -> {
                    // Fields without a nullable type reject JSON null through
                    // Util.unexpectedNull instead of storing it.
                    images = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    deeplink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deeplink", "deeplink", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    height = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "height", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    ratio = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    placementId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("placementId", "placementId", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    headerText = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("headerText", "headerText", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    headerImage = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("headerImage", "headerImage", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonTitle", "buttonTitle", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    playbackTimeout = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playbackTimeout", "playbackTimeout", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    dynamicWidth = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dynamicWidth", "dynamicWidth", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    dynamicWidthUnit = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dynamicWidthUnit", "dynamicWidthUnit", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    designTemplate = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("designTemplate", "designTemplate", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    parameters = mapAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("parameters", "parameters", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    title = textColorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    body = textColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    buttons = buttonsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("buttons", "buttons", reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    background = backgroundAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("background", "background", reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    openLinksInApp = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("openLinksInApp", "openLinksInApp", reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    hPosition = floaterPositionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hPosition", "hPosition", reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    vPosition = floaterPositionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vPosition", "vPosition", reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    size = floaterSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    // slideName and animation accept JSON null without throwing. A null still
                    // clears the bit, so an explicit null replaces the constructor default instead
                    // of falling back to it.
                    slideName = slideNameAdapter.fromJson(reader)
                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    animation = animationAdapter.fromJson(reader)
                    mask = mask and 0xffbfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 22 while bits 23 to 31 stay set gives 0xff800000. If only animation
        // (bit 22) was absent, mask would be 0xffc00000, and the reflective path below would be
        // taken.
        if (mask == 0xff800000.toInt()) {
            // All parameters required by the canonical constructor are present. Invoke it directly.
            @Suppress("UNCHECKED_CAST")
            return Promo.Slot(images as Map<String, String>, deeplink as String, height, ratio,
                    placementId as String, headerText as String, headerImage as String, buttonTitle as String,
                    playbackTimeout, dynamicWidth, dynamicWidthUnit as String, designTemplate as String,
                    parameters as Map<String, String>, title as Promo.Slot.TextColor, body as Promo.Slot.TextColor,
                    buttons as Promo.Slot.Buttons, background as Promo.Slot.Background, openLinksInApp,
                    hPosition as Promo.Slot.FloaterPosition, vPosition as Promo.Slot.FloaterPosition,
                    size as Promo.Slot.FloaterSize, slideName, animation)
        }
        // The volatile field is read once, so the null test and the call both use the same value.
        val localConstructor = constructorRef
        @Suppress("UNCHECKED_CAST")
        return if (localConstructor == null) {
            // The signature is the 23 field types in constructor order, then an int for mask, then
            // the marker type, which is the shape Kotlin emits for a constructor with default
            // arguments. This list must change whenever a Promo.Slot parameter is added, removed,
            // reordered or retyped, or the lookup throws.
            val constructor = Promo.Slot::class.java.getDeclaredConstructor(Map::class.java, String::class.java,
                    Integer.TYPE, Double::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Integer.TYPE, Double::class.javaPrimitiveType,
                    String::class.java, String::class.java, Map::class.java, Promo.Slot.TextColor::class.java,
                    Promo.Slot.TextColor::class.java, Promo.Slot.Buttons::class.java,
                    Promo.Slot.Background::class.java, Boolean::class.javaPrimitiveType,
                    Promo.Slot.FloaterPosition::class.java, Promo.Slot.FloaterPosition::class.java,
                    Promo.Slot.FloaterSize::class.java, String::class.java, Promo.Slot.Animation::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            // Each set bit in mask tells this constructor to compute the default for the matching
            // parameter and ignore the placeholder passed for it. The trailing null fills the
            // marker parameter.
            constructor.newInstance(images, deeplink, height, ratio, placementId, headerText, headerImage, buttonTitle,
                    playbackTimeout, dynamicWidth, dynamicWidthUnit, designTemplate, parameters, title, body,
                    buttons, background, openLinksInApp, hPosition, vPosition, size, slideName, animation, mask, null)
        } else {
            // Later calls skip the reflective lookup and reuse the cached constructor with the
            // same argument list.
            localConstructor.newInstance(images, deeplink, height, ratio, placementId, headerText, headerImage,
                    buttonTitle, playbackTimeout, dynamicWidth, dynamicWidthUnit, designTemplate, parameters, title,
                    body, buttons, background, openLinksInApp, hPosition, vPosition, size, slideName, animation, mask,
                    null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Promo.Slot?) {
        // A null Slot is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The field names go to the writer in the same order as the options table, each value
        // through the same adapter fromJson uses for that field.
        writer.beginObject()
        writer.name("images")
        mapAdapter.toJson(writer, value_.images)
        writer.name("deeplink")
        stringAdapter.toJson(writer, value_.deeplink)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("ratio")
        doubleAdapter.toJson(writer, value_.ratio)
        writer.name("placementId")
        stringAdapter.toJson(writer, value_.placementId)
        writer.name("headerText")
        stringAdapter.toJson(writer, value_.headerText)
        writer.name("headerImage")
        stringAdapter.toJson(writer, value_.headerImage)
        writer.name("buttonTitle")
        stringAdapter.toJson(writer, value_.buttonTitle)
        writer.name("playbackTimeout")
        intAdapter.toJson(writer, value_.playbackTimeout)
        writer.name("dynamicWidth")
        doubleAdapter.toJson(writer, value_.dynamicWidth)
        writer.name("dynamicWidthUnit")
        stringAdapter.toJson(writer, value_.dynamicWidthUnit)
        writer.name("designTemplate")
        stringAdapter.toJson(writer, value_.designTemplate)
        writer.name("parameters")
        mapAdapter.toJson(writer, value_.parameters)
        writer.name("title")
        textColorAdapter.toJson(writer, value_.title)
        writer.name("body")
        textColorAdapter.toJson(writer, value_.body)
        writer.name("buttons")
        buttonsAdapter.toJson(writer, value_.buttons)
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.name("openLinksInApp")
        booleanAdapter.toJson(writer, value_.openLinksInApp)
        writer.name("hPosition")
        floaterPositionAdapter.toJson(writer, value_.hPosition)
        writer.name("vPosition")
        floaterPositionAdapter.toJson(writer, value_.vPosition)
        writer.name("size")
        floaterSizeAdapter.toJson(writer, value_.size)
        writer.name("slideName")
        // slideName and animation may be null here, unlike the other reference fields, and are
        // passed to their adapters unchanged.
        slideNameAdapter.toJson(writer, value_.slideName)
        writer.name("animation")
        animationAdapter.toJson(writer, value_.animation)
        writer.endObject()
    }
}
