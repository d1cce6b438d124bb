/*
 * Converts DeepLink objects to and from JSON objects keyed by 41 property names. Reading walks the
 * object once and matches each name against a fixed options table. It decodes each value with one
 * of three shared delegate adapters and clears a matching bit in one of two Int masks. If every
 * bit is cleared, the object is built through the primary constructor. Otherwise a reflected
 * defaults constructor, looked up once and cached in a volatile field, receives the masks so that
 * absent properties take their declared defaults. Writing emits all 41 properties in the same
 * order and under the same names, including the showTabbar spelling.
 */
package com.zennolix.android.ui.common.navigation.intents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Moshi adapter for DeepLink; properties missing from the JSON fall back to the constructor's defaults.
public class DeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<DeepLink>() {
    /**
     * Reads one JSON object and returns a DeepLink. Unknown keys are skipped, while a JSON null
     * for any known key throws through Util.unexpectedNull, which names both the Kotlin property
     * and its JSON key. If a key repeats, the later value replaces the earlier one and its bit
     * simply stays cleared.
     */
    public override fun fromJson(reader: JsonReader): DeepLink {
        // The four Boolean flags start as false rather than null because the defaults constructor
        // takes primitive boolean slots, which cannot receive null. If the key never appears, the
        // bit stays set and the constructor ignores this false in favour of the declared default.
        var closeView: Boolean? = false
        var showTabBar: Boolean? = false
        // Non-boolean properties start as null. A null only reaches the defaults constructor for a
        // property whose mask bit is still set, where the declared default replaces it.
        var uuid: String? = null
        var headerUuid: String? = null
        var url: String? = null
        var shareUrl: String? = null
        var shareText: String? = null
        var itemUuids: List<String>? = null
        var brandUuids: List<String>? = null
        var retailerUuids: List<String>? = null
        var retailerTypeUuids: List<String>? = null
        var shopUuids: List<String>? = null
        var categoryUuids: List<String>? = null
        var compilationUuids: List<String>? = null
        var keywords: List<String>? = null
        var type: String? = null
        var component: String? = null
        var fromScreen: String? = null
        var code: String? = null
        var name: String? = null
        var target: String? = null
        var targetStack: String? = null
        var targetStackSlug: String? = null
        var strategy: String? = null
        var result: String? = null
        var showHelp: Boolean? = false
        var searchKeyword: String? = null
        var searchRequestId: String? = null
        var apiSource: String? = null
        var selectionSlug: String? = null
        var offersScreenType: String? = null
        var hideTabs: Boolean? = false
        var scrollToBlock: String? = null
        var source: String? = null
        var slug: String? = null
        var headerTitle: String? = null
        var arrowBackColor: String? = null
        var backgroundColor: String? = null
        var promoScreenName: String? = null
        var path: String? = null
        var fallbackUrl: String? = null
        // Each cleared bit marks a property that was read from the JSON
        var mask0 = -1
        // mask1 covers the nine properties past index 31, scrollToBlock to fallbackUrl, in its
        // bits 0 to 8. Its upper 23 bits are never cleared.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the name in options, or -1 if the name is not
            // listed. The branch numbers and the bit each branch clears therefore depend on the
            // order of that list.
            when (reader.selectName(options)){
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be consumed before the next iteration reads a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Bit n of mask0 belongs to option index n. For example, clearing 0x1 marks
                    // closeView, index 0, as read.
                    closeView = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeView", "closeView", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // The JSON key is showTabbar with a lower-case b, as the options list and the
                    // second argument here show. A key spelled showTabBar does not match and is
                    // skipped as unknown.
                    showTabBar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTabBar", "showTabbar", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    headerUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerUuid", "headerUuid", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    shareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    shareText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareText", "shareText", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // A JSON null in place of the whole list throws here. How list elements are
                    // checked is left to listOfStringAdapter.
                    itemUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemUuids", "itemUuids", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    brandUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandUuids", "brandUuids", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    retailerUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailerUuids", "retailerUuids", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    retailerTypeUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retailerTypeUuids", "retailerTypeUuids", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    shopUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopUuids", "shopUuids", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    categoryUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryUuids", "categoryUuids", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    compilationUuids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("compilationUuids", "compilationUuids", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keywords", "keywords", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    component = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("component", "component", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    fromScreen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromScreen", "fromScreen", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    targetStack = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetStack", "targetStack", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    targetStackSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetStackSlug", "targetStackSlug", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    strategy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategy", "strategy", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    showHelp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showHelp", "showHelp", reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    searchKeyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchKeyword", "searchKeyword", reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    searchRequestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchRequestId", "searchRequestId", reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    apiSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiSource", "apiSource", reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    selectionSlug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectionSlug", "selectionSlug", reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    offersScreenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offersScreenType", "offersScreenType", reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    hideTabs = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideTabs", "hideTabs", reader)
                    // 0x80000000 does not fit an Int literal, so it is converted to Int.MIN_VALUE.
                    // Its inverse, 0x7FFFFFFF, clears only the sign bit, which belongs to hideTabs
                    // at index 31.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    scrollToBlock = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scrollToBlock", "scrollToBlock", reader)
                    // From index 32 on, the bits restart at 0x1 in mask1, so option index n maps
                    // to bit n - 32.
                    mask1 = mask1 and 0x1.inv()
                }
                33 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask1 = mask1 and 0x2.inv()
                }
                34 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask1 = mask1 and 0x4.inv()
                }
                35 -> {
                    headerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headerTitle", "headerTitle", reader)
                    mask1 = mask1 and 0x8.inv()
                }
                36 -> {
                    arrowBackColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrowBackColor", "arrowBackColor", reader)
                    mask1 = mask1 and 0x10.inv()
                }
                37 -> {
                    backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
                    mask1 = mask1 and 0x20.inv()
                }
                38 -> {
                    promoScreenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promoScreenName", "promoScreenName", reader)
                    mask1 = mask1 and 0x40.inv()
                }
                39 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                    mask1 = mask1 and 0x80.inv()
                }
                40 -> {
                    // fallbackUrl at index 40 clears 0x100, the highest of the nine mask1 bits.
                    // That bit sets the value the completeness check below compares against.
                    fallbackUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fallbackUrl", "fallbackUrl", reader)
                    mask1 = mask1 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be called directly
        if (mask0 == 0.toInt() && mask1 == -512) {
            // Each !! here only unwraps, since a cleared bit means its variable was assigned a
            // non-null decoded value.
            return DeepLink(
                closeView = closeView!!,
                showTabBar = showTabBar!!,
                uuid = uuid!!,
                headerUuid = headerUuid!!,
                url = url!!,
                shareUrl = shareUrl!!,
                shareText = shareText!!,
                itemUuids = itemUuids!!,
                brandUuids = brandUuids!!,
                retailerUuids = retailerUuids!!,
                retailerTypeUuids = retailerTypeUuids!!,
                shopUuids = shopUuids!!,
                categoryUuids = categoryUuids!!,
                compilationUuids = compilationUuids!!,
                keywords = keywords!!,
                type = type!!,
                component = component!!,
                fromScreen = fromScreen!!,
                code = code!!,
                name = name!!,
                target = target!!,
                targetStack = targetStack!!,
                targetStackSlug = targetStackSlug!!,
                strategy = strategy!!,
                result = result!!,
                showHelp = showHelp!!,
                searchKeyword = searchKeyword!!,
                searchRequestId = searchRequestId!!,
                apiSource = apiSource!!,
                selectionSlug = selectionSlug!!,
                offersScreenType = offersScreenType!!,
                hideTabs = hideTabs!!,
                scrollToBlock = scrollToBlock!!,
                source = source!!,
                slug = slug!!,
                headerTitle = headerTitle!!,
                arrowBackColor = arrowBackColor!!,
                backgroundColor = backgroundColor!!,
                promoScreenName = promoScreenName!!,
                path = path!!,
                fallbackUrl = fallbackUrl!!
            )
        }
        // This path is reached when at least one key was missing. For example, JSON with only uuid
        // and url gives mask0 = -1 and not 0x4 and not 0x10 = -21, with mask1 still -1, so the
        // defaults constructor must supply the other 39 values.
        var constructor = this.constructorRef
        if (constructor == null) {
            // Looks up Kotlin's defaults constructor for DeepLink. Its parameters are the 41
            // property types in declaration order, using primitive boolean for the four flags,
            // then one Int mask per 32 parameters, then the marker type. Any change to DeepLink's
            // parameters, their order or their types must be mirrored here, or
            // getDeclaredConstructor throws NoSuchMethodException.
            constructor = DeepLink::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Caching means the reflective lookup usually runs once per adapter. Two threads
            // racing on the first incomplete read may both look the constructor up, and the later
            // write wins.
            this.constructorRef = constructor
        }
        // Passes the read values and both masks in parameter order. Each set bit tells the
        // constructor to ignore the value in that slot and evaluate that parameter's default
        // instead. The trailing null fills the marker parameter.
        return constructor!!.newInstance(
            closeView,
            showTabBar,
            uuid,
            headerUuid,
            url,
            shareUrl,
            shareText,
            itemUuids,
            brandUuids,
            retailerUuids,
            retailerTypeUuids,
            shopUuids,
            categoryUuids,
            compilationUuids,
            keywords,
            type,
            component,
            fromScreen,
            code,
            name,
            target,
            targetStack,
            targetStackSlug,
            strategy,
            result,
            showHelp,
            searchKeyword,
            searchRequestId,
            apiSource,
            selectionSlug,
            offersScreenType,
            hideTabs,
            scrollToBlock,
            source,
            slug,
            headerTitle,
            arrowBackColor,
            backgroundColor,
            promoScreenName,
            path,
            fallbackUrl,
            mask0,
            mask1,
            null,
        )
    }

    /**
     * Writes every property, defaults included, so the output always carries all 41 keys with
     * non-null values. Reading that output back therefore takes the direct-constructor path in
     * fromJson.
     */
    public override fun toJson(writer: JsonWriter, value_: DeepLink?) {
        // A null DeepLink is rejected rather than written as JSON null. Writing nulls requires
        // wrapping this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("closeView")
        booleanAdapter.toJson(writer, value_.closeView)
        // Uses the showTabbar spelling so that fromJson matches this key at option index 1.
        writer.name("showTabbar")
        booleanAdapter.toJson(writer, value_.showTabBar)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("headerUuid")
        stringAdapter.toJson(writer, value_.headerUuid)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value_.shareUrl)
        writer.name("shareText")
        stringAdapter.toJson(writer, value_.shareText)
        writer.name("itemUuids")
        listOfStringAdapter.toJson(writer, value_.itemUuids)
        writer.name("brandUuids")
        listOfStringAdapter.toJson(writer, value_.brandUuids)
        writer.name("retailerUuids")
        listOfStringAdapter.toJson(writer, value_.retailerUuids)
        writer.name("retailerTypeUuids")
        listOfStringAdapter.toJson(writer, value_.retailerTypeUuids)
        writer.name("shopUuids")
        listOfStringAdapter.toJson(writer, value_.shopUuids)
        writer.name("categoryUuids")
        listOfStringAdapter.toJson(writer, value_.categoryUuids)
        writer.name("compilationUuids")
        listOfStringAdapter.toJson(writer, value_.compilationUuids)
        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value_.keywords)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("component")
        stringAdapter.toJson(writer, value_.component)
        writer.name("fromScreen")
        stringAdapter.toJson(writer, value_.fromScreen)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("target")
        stringAdapter.toJson(writer, value_.target)
        writer.name("targetStack")
        stringAdapter.toJson(writer, value_.targetStack)
        writer.name("targetStackSlug")
        stringAdapter.toJson(writer, value_.targetStackSlug)
        writer.name("strategy")
        stringAdapter.toJson(writer, value_.strategy)
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("showHelp")
        booleanAdapter.toJson(writer, value_.showHelp)
        writer.name("searchKeyword")
        stringAdapter.toJson(writer, value_.searchKeyword)
        writer.name("searchRequestId")
        stringAdapter.toJson(writer, value_.searchRequestId)
        writer.name("apiSource")
        stringAdapter.toJson(writer, value_.apiSource)
        writer.name("selectionSlug")
        stringAdapter.toJson(writer, value_.selectionSlug)
        writer.name("offersScreenType")
        stringAdapter.toJson(writer, value_.offersScreenType)
        writer.name("hideTabs")
        booleanAdapter.toJson(writer, value_.hideTabs)
        writer.name("scrollToBlock")
        stringAdapter.toJson(writer, value_.scrollToBlock)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("headerTitle")
        stringAdapter.toJson(writer, value_.headerTitle)
        writer.name("arrowBackColor")
        stringAdapter.toJson(writer, value_.arrowBackColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("promoScreenName")
        stringAdapter.toJson(writer, value_.promoScreenName)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("fallbackUrl")
        stringAdapter.toJson(writer, value_.fallbackUrl)
        writer.endObject()
    }

    /**
     * The 30 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("DeepLink").append(')')
    }

    /**
     * The order of these names fixes the when branch and the mask bit for each property in
     * fromJson, and toJson writes keys in the same order. Inserting or removing a name shifts
     * every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("closeView", "showTabbar", "uuid", "headerUuid", "url", "shareUrl", "shareText", "itemUuids", "brandUuids", "retailerUuids", "retailerTypeUuids", "shopUuids", "categoryUuids", "compilationUuids", "keywords", "type", "component", "fromScreen", "code", "name", "target", "targetStack", "targetStackSlug", "strategy", "result", "showHelp", "searchKeyword", "searchRequestId", "apiSource", "selectionSlug", "offersScreenType", "hideTabs", "scrollToBlock", "source", "slug", "headerTitle", "arrowBackColor", "backgroundColor", "promoScreenName", "path", "fallbackUrl" )

    /**
     * One Boolean delegate serves all four flags. closeView is passed only as the field name Moshi
     * reports if the lookup fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "closeView")

    /**
     * One String delegate serves all 29 String properties. uuid is only the field name used in
     * lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    /**
     * One delegate serves all eight list properties. The parameterized type List<String> makes
     * Moshi resolve a String adapter for the elements.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "itemUuids")

    /**
     * Holds the defaults constructor once it has been found. Volatile makes a reference stored by
     * one thread visible to others without locking.
     */
    @Volatile
    private var constructorRef: Constructor<DeepLink>? = null
}
