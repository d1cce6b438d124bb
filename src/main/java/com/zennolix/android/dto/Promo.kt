/*
 * Describes the promo payload that Moshi builds from JSON: a top-level Promo holding banners,
 * pinups and a direct block. Almost every property has a default, so a field missing from the JSON
 * becomes an empty list, map or string, a zero, null or a default nested object. Each Banner
 * combines a Layout (what to draw, through its Slots), a Position (which screen it targets, where
 * it sits and include/exclude filters), Counters and Conditions. Screen is a value keyed by its
 * name, with shared instances for the known screens.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass
import app.util.TextFormatter
import app.webview.JsonValue

/**
 * Any of the three top-level blocks may be absent from the JSON, so readers get empty lists or a
 * default Direct instead of null.
 */
@JsonClass(generateAdapter = true)
class Promo(
    val banners: List<Banner> = emptyList(),
    val pinups: List<Pinup> = emptyList(),
    val direct: Direct = Direct()
) {
    @JsonClass(generateAdapter = true)
    class IncludeExclude(
        val include: List<String> = emptyList(),
        val exclude: List<String> = emptyList()
    ) {
        /**
         * TextFormatter.describeObject receives the object and its name/value pairs, and the pairs
         * decide what the output shows.
         */
        override fun toString(): String {
            return TextFormatter.describeObject(this,
                "include" to include,
                "exclude" to exclude
            )
        }
    }

    /**
     * Position holds both where a banner goes (offset, ordernum, optional repeat, screen) and
     * where it is allowed, through the include/exclude lists in `in`; screen defaults to
     * Screen.unknown.
     */
    @JsonClass(generateAdapter = true)
    class Position(
        val `in`: In = In(),
        val offset: Int = 0,
        val ordernum: Int = 0,
        val repeat: Repeat? = null,
        val dynamicOffset: Boolean = false,
        val screen: Screen = Screen.unknown
    ) {
        /**
         * Offers, retailers and compilations each get their own include/exclude pair, and each
         * pair defaults to two empty lists.
         */
        @JsonClass(generateAdapter = true)
        class In(
            val offers: IncludeExclude = IncludeExclude(),
            val retailers: IncludeExclude = IncludeExclude(),
            val compilations: IncludeExclude = IncludeExclude()
        )

        /**
         * None of the three properties has a default, so each stays nullable and readers must
         * handle null for each one separately.
         */
        @JsonClass(generateAdapter = true)
        class Repeat(
            val start: Int?,
            val end: Int?,
            val step: Int?
        )
    }

    @JsonClass(generateAdapter = true)
    class Conditions(
        val having: Having = Having()
    )

    /**
     * Brands and an items-count range; with the defaults, ItemsCount has min and max both 0.
     */
    @JsonClass(generateAdapter = true)
    class Having(
        val brands: IncludeExclude = IncludeExclude(),
        val itemsCount: ItemsCount = ItemsCount()
    ) {
        @JsonClass(generateAdapter = true)
        class ItemsCount(
            val min: Int = 0,
            val max: Int = 0
        )
    }

    /**
     * requestTimestamp is the only var in these types, so it can change after parsing; it defaults
     * to 0L.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        val uuid: String = "",
        val slug: String = "",
        val layout: Layout = Layout(),
        val position: Position = Position(),
        val counters: Counters = Counters(),
        val conditions: Conditions = Conditions(),
        var requestTimestamp: Long = 0L
    ) {
        /**
         * Prints only selected fields. The deeplink comes from the first slot, so it is null when
         * layout.slots is empty.
         */
        override fun toString(): String {
            return TextFormatter.describeObject(this,
                "uuid" to uuid,
                "slug" to slug,
                "position.screen" to position.screen,
                "position.offset" to position.offset,
                "position.ordernum" to position.ordernum,
                "in.retailers" to position.`in`.retailers,
                "in.compilations" to position.`in`.compilations,
                "having.brands" to conditions.having.brands,
                "layout.slots.deeplink" to layout.slots.firstOrNull()?.deeplink
            )
        }
    }

    /**
     * The view and click lists default to empty, and both delays default to 0.
     */
    @JsonClass(generateAdapter = true)
    class Counters(
        val slotViewDelay: Long = 0,
        val bannerViewDelay: Long = 0,
        val view: List<String> = emptyList(),
        val click: List<String> = emptyList()
    )

    @JsonClass(generateAdapter = true)
    class Pinup(
        val uuid: String = "",
        val slug: String = "",
        val ordernum: Int = 0,
        val label: String = "",
        val type: String = ""
    ) {
        /**
         * Built with a plain string template instead of TextFormatter, so all five properties
         * always appear, with string values in single quotes.
         */
        override fun toString(): String {
            return "Pinup(uuid='$uuid', slug='$slug', ordernum=$ordernum, label='$label', type='$type')"
        }
    }

    /**
     * generateAdapter is false here, so no generated adapter exists for this enum. Constant names
     * are lowercase and must match the JSON text exactly.
     */
    @JsonClass(generateAdapter = false)
    enum class LayoutType {
        unknown,
        banner,
        direct_native,
        hidden,
        div_block,
        floater,
        adfox,
        div_layout,
        direct_inline
    }

    class Layout(
        val inventoryTitle: String = "",
        val type: LayoutType = LayoutType.unknown,
        val slots: List<Slot> = emptyList(),
        val payload: JsonValue? = null,
        val divTemplates: DivTemplates? = null
    )

    @JsonClass(generateAdapter = true)
    class DivTemplates(
        val media: String? = null,
        val app: String? = null,
        val content: String? = null
    )

    /**
     * One renderable unit of a layout. The fields after the floater marker apply to floater
     * layouts, and slideName and animation are nullable with no non-null fallback.
     */
    @JsonClass(generateAdapter = true)
    class Slot(
        val images: Map<String, String> = emptyMap(),
        val deeplink: String = "",
        val height: Int = 0,
        val ratio: Double = 0.0,
        val placementId: String = "",
        val headerText: String = "",
        val headerImage: String = "",
        val buttonTitle: String = "",
        val playbackTimeout: Int = 0,
        val dynamicWidth: Double = 0.0,
        val dynamicWidthUnit: String = "",
        val designTemplate: String = "",
        val parameters: Map<String, String> = emptyMap(),
        val title: TextColor = TextColor(),
        val body: TextColor = TextColor(),
        val buttons: Buttons = Buttons(),
        val background: Background = Background(),
        val openLinksInApp: Boolean = false,

        // floater
        val hPosition: FloaterPosition = FloaterPosition(),
        val vPosition: FloaterPosition = FloaterPosition(),
        val size: FloaterSize = FloaterSize(),

        val slideName: String? = null,
        val animation: Animation? = null
    ) {
        @JsonClass(generateAdapter = true)
        class FloaterPosition(
            val align: String = "",
            val offset: Int = 0,
            val unit: String = ""
        )
        @JsonClass(generateAdapter = true)
        class FloaterSize(
            val width: Int = 0,
            val height: Int = 0,
            val unit: String = "",
            val ratio: Float = 0F,
            val preferableHeight: Int? = null
        )

        @JsonClass(generateAdapter = true)
        class TextColor(
            val content: String = "",
            val color: String = ""
        )

        @JsonClass(generateAdapter = true)
        class Button(
            val title: String = "",
            val titleColor: String = "",
            val backgroundColor: String = "",
            val deeplink: String = "",
            val borderColor: String = "",
            val borderRadius: Int? = null
        )

        /**
         * Every button is optional. rateUsGrades maps keys to Buttons and stays null when absent
         * rather than empty.
         */
        @JsonClass(generateAdapter = true)
        class Buttons(
            val primary: Button? = null,
            val secondary: Button? = null,
            val close: Button? = null,
            val rateUsGrades: Map<String, Button>? = null
        )

        @JsonClass(generateAdapter = true)
        class Background(
            val gradientStart: String = "",
            val gradientEnd: String = "",
            val images: Map<String, String> = emptyMap()
        )

        @JsonClass(generateAdapter = true)
        class Animation(
            val lottie: Lottie? = null
        )

        /**
         * repeatCount defaults to -1 and both flags default to false.
         */
        @JsonClass(generateAdapter = true)
        class Lottie(
            val url: String = "",
            val repeatMode: String = "",
            val repeatCount: Int = -1,
            val hideAtEnd: Boolean = false,
            val keepState: Boolean = false
        )
    }

    /**
     * What a tracked ad tells about its promo (AdTrackable.promoInfo); no response field gives any.
     */
    class Info

    @JsonClass(generateAdapter = true)
    class Direct(
        val backgroundColor: String = "",
        val keywords: List<String> = emptyList()
    )

    /**
     * A class instead of an enum, so names the code does not know can still be represented, and
     * equality compares names only.
     */
    class Screen(val name: String) {
        /**
         * Returns true for the same instance or for any Screen whose name is equal, so a
         * Screen("main") built separately equals main.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is Screen && this.name == other.name)
        }
        /**
         * Hashes only name, which matches equals, so equal screens land in the same hash bucket.
         */
        override fun hashCode(): Int {
            return name.hashCode()
        }

        /**
         * Checks identity, not equality: unknown prints "unknown", but a separately built
         * Screen("") equals unknown and still prints an empty string.
         */
        override fun toString(): String {
            return if (this === unknown) "unknown" else name
        }

        companion object {
            val unknown = Screen("")
            val main = Screen("main")
            val compilation = Screen("compilation")
            val offer = Screen("offer")
            val shoppingList = Screen("shopping_list")
            val map = Screen("map")
            val scanner = Screen("scanner")
            /**
             * Returns the shared instance for "" and for each known name, and builds a new Screen
             * for any other name. For example, fromName("map") returns map itself, while
             * fromName("cart") returns a fresh Screen that equals any other Screen("cart").
             */
            fun fromName(name: String): Screen = when (name) {
                "" -> unknown
                main.name -> main
                compilation.name -> compilation
                offer.name -> offer
                shoppingList.name -> shoppingList
                map.name -> map
                scanner.name -> scanner
                else -> Screen(name)
            }
        }
    }
}
