/*
 * Holds one cart entry with val properties and builds it from four sources: free text typed by the
 * user, a stored database row with the retailer and segments resolved by the caller, a single
 * offer, or a meta offer. Every secondary constructor and copy funnel into the primary
 * constructor, which stores the values and derives savings. The date fields stay as strings and
 * are parsed to calendars only when dateStartCalendar, dateEndCalendar or isExpired read them.
 * Identity rests on id alone.
 */
package app.cart

import app.util.parseEnum
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.PriceRange
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import local.db.CartIntermediateDb
import okio.ByteString
import java.util.Calendar

class CartItem2 {
    val id: String

    /**
     * The free-text constructor sets this to true and the offer constructors set it to false.
     * Database rows keep their stored value.
     */
    val isUser: Boolean

    /**
     * Holds Entity2.EMPTY_ID when there is no offer, that is, for free-text items and for rows
     * whose offerId is null.
     */
    val offerId: ByteString
    val retailer: Retailer
    val segment1: Segment
    val segment2: Segment
    val segment3: Segment

    /**
     * Free-text items start at 0 and offer-based items at 1.
     */
    val count: Int

    val priceNew: Float
    val priceOld: Float
    val priceIsFrom: Boolean
    /**
     * Set only from a meta offer's range or from a row that has both bounds. A row with only one
     * bound gives null.
     */
    val priceRange: PriceRange?

    val discount: Float
    val discountPercent: Int
    val discountUnit: String
    val discountLabel: String

    val quantity: Float
    val quantityUnit: String

    /**
     * Offer-based items take the offer's first calculated price, or CalculatedPrice.empty when the
     * offer has none.
     */
    val calculatedPrice: CalculatedPrice

    /**
     * Null entries in an offer's brand list are dropped.
     */
    val brandIds: List<ByteString>

    /**
     * Kept as the raw string and parsed on demand by the Calendar properties below. Free-text
     * items store an empty string.
     */
    val dateStart: String
    val dateEnd: String
    val isChecked: Boolean

    val description: String
    val imageUrl: String
    /**
     * Stored in seconds. The text and offer constructors divide nowMillis by 1000, so 12345 ms
     * becomes 12 s. Rows keep their stored value.
     */
    val timestamp: Long

    /**
     * Null instead of Entity2.EMPTY_ID, because the row and offer constructors turn an empty id
     * into null.
     */
    val metaId: ByteString?

    val offerIds: List<ByteString>
    /**
     * Offer items hold the shopId passed in, or nothing when it is null.
     */
    val shopIds: List<ByteString>

    /**
     * Offer-based items set this to true exactly when no shopId was given, so meta-offer items
     * always get true.
     */
    val oneOfElementAddedFromRetailer: Boolean

    /**
     * Only rows and copy supply conditions, quantityType, currency and currencyPosition. The text
     * and offer constructors leave all four null.
     */
    val conditions: String?
    val quantityType: String?
    val currency: String?
    val currencyPosition: Side?

    val dateStartCalendar: Calendar? get() = TimeSource.parseIsoDate(dateStart)
    /**
     * Parsed again on each access.
     */
    val dateEndCalendar: Calendar? get() = TimeSource.parseIsoDate(dateEnd)
    val savings: Float

    /**
     * Every other construction path ends here. Each value is stored as given, with no checks, and
     * this is the only place where savings is set.
     */
    constructor(
        id: String,
        isUser: Boolean,
        offerId: ByteString,
        retailer: Retailer,
        segment1: Segment,
        segment2: Segment,
        segment3: Segment,
        count: Int,
        priceNew: Float,
        priceOld: Float,
        priceIsFrom: Boolean,
        priceRange: PriceRange?,
        discount: Float,
        discountPercent: Int,
        discountUnit: String,
        discountLabel: String,
        quantity: Float,
        quantityUnit: String,
        calculatedPrice: CalculatedPrice,
        brandIds: List<ByteString>,
        dateStart: String,
        dateEnd: String,
        isChecked: Boolean,
        description: String,
        imageUrl: String,
        timestamp: Long,
        metaId: ByteString?,
        offerIds: List<ByteString>,
        shopIds: List<ByteString>,
        oneOfElementAddedFromRetailer: Boolean,
        conditions: String?,
        quantityType: String?,
        currency: String?,
        currencyPosition: Side?
    ) {
        this.id = id
        this.isUser = isUser
        this.offerId = offerId
        this.retailer = retailer
        this.segment1 = segment1
        this.segment2 = segment2
        this.segment3 = segment3
        this.count = count
        this.priceNew = priceNew
        this.priceOld = priceOld
        this.priceRange = priceRange
        this.priceIsFrom = priceIsFrom
        this.discount = discount
        this.discountPercent = discountPercent
        this.discountUnit = discountUnit
        this.discountLabel = discountLabel
        this.quantity = quantity
        this.quantityUnit = quantityUnit
        this.calculatedPrice = calculatedPrice
        this.brandIds = brandIds
        this.dateStart = dateStart
        this.dateEnd = dateEnd
        this.isChecked = isChecked
        this.description = description
        this.imageUrl = imageUrl
        this.timestamp = timestamp
        this.metaId = metaId
        this.offerIds = offerIds
        this.shopIds = shopIds
        this.oneOfElementAddedFromRetailer = oneOfElementAddedFromRetailer
        this.conditions = conditions
        this.quantityType = quantityType
        this.currency = currency
        this.currencyPosition = currencyPosition
        // Floored at zero: priceOld 5 and priceNew 3.5 give 1.5, while priceOld 0 and priceNew 2
        // give 0.
        savings = (priceOld - priceNew).coerceAtLeast(0f)
    }

    // Item entered by the user as free text
    constructor(id: String, nowMillis: Long, text: String, isChecked: Boolean) : this(
        id,
        true,
        Entity2.EMPTY_ID,
        Retailer.empty,
        Segment.empty,
        Segment.empty,
        Segment.empty,
        0,
        0f,
        0f,
        false,
        null,
        0f,
        0,
        "",
        "",
        0f,
        "",
        CalculatedPrice.empty,
        emptyList(),
        "",
        "",
        isChecked,
        text,
        "",
        nowMillis / 1000,
        null,
        emptyList(),
        emptyList(),
        false,
        null,
        null,
        null,
        null
    )

    /**
     * Rebuilds an item from a stored row. The calculated price is assembled from the row's three
     * calculated columns with true as its last argument. The stored currencyPosition is parsed
     * against Side.values() by parseEnum.
     */
    constructor(
        cartItemDb: CartIntermediateDb,
        retailer: Retailer,
        segment1: Segment,
        segment2: Segment,
        segment3: Segment
    ) : this(
        cartItemDb.id,
        cartItemDb.isUser,
        cartItemDb.offerId ?: Entity2.EMPTY_ID,
        retailer,
        segment1,
        segment2,
        segment3,
        cartItemDb.count,
        cartItemDb.priceNew,
        cartItemDb.priceOld,
        cartItemDb.priceIsFrom,
        cartItemDb.priceRangeFrom?.let { from ->
            cartItemDb.priceRangeTo?.let { to ->
                PriceRange(from.toFloat(), to.toFloat())
            }
        },
        cartItemDb.discount,
        cartItemDb.discountPercent,
        cartItemDb.discountUnit,
        cartItemDb.discountLabel,
        cartItemDb.quantity,
        cartItemDb.quantityUnit,
        CalculatedPrice(
            cartItemDb.calculatedQuantity,
            cartItemDb.calculatedPrice,
            cartItemDb.calculatedQuantityUnit,
            true
        ),
        cartItemDb.brandIds,
        cartItemDb.dateStart,
        cartItemDb.dateEnd,
        cartItemDb.isChecked,
        cartItemDb.description,
        cartItemDb.imageUrl,
        cartItemDb.timestamp,
        cartItemDb.metaId.takeIf { it != Entity2.EMPTY_ID },
        cartItemDb.offerIds ?: emptyList(),
        cartItemDb.shopIds ?: emptyList(),
        cartItemDb.oneOfElementAddedFromRetailer,
        cartItemDb.conditions,
        cartItemDb.quantityType,
        cartItemDb.currency,
        cartItemDb.currencyPosition.parseEnum(Side.values())
    )

    /**
     * Shared path for both public offer constructors. A plain offer passes its shopId and no
     * range, and a meta offer passes no shopId and its own range. The offer id is also the sole
     * entry of offerIds.
     */
    private constructor(
        id: String,
        offer: Offer2,
        nowMillis: Long,
        shopId: ByteString?,
        priceRange: PriceRange?
    ) : this(
        id,
        false,
        offer.id,
        offer.retailer,
        offer.segment1,
        offer.segment2,
        offer.segment3,
        1,
        offer.priceNew,
        offer.priceOld,
        offer.priceIsFrom,
        priceRange,
        offer.discount,
        offer.discountPercent,
        offer.discountUnit,
        offer.discountLabel,
        offer.quantity,
        offer.quantityUnit,
        offer.calculatedPrices.firstOrNull() ?: CalculatedPrice.empty,
        offer.brandIds.filterNotNull(),
        offer.dateStart,
        offer.dateEnd,
        false,
        offer.description,
        offer.imageUrl,
        nowMillis / 1000,
        offer.metaId.takeIf { it != Entity2.EMPTY_ID },
        listOf(offer.id),
        listOfNotNull(shopId),
        shopId == null,
        null,
        null,
        null,
        null
    )

    /**
     * For a single offer, a non-null shopId goes into shopIds and sets
     * oneOfElementAddedFromRetailer to false.
     */
    constructor(id: String, offer: Offer2, nowMillis: Long, shopId: ByteString?) : this(
        id,
        offer,
        nowMillis,
        shopId,
        null
    )

    /**
     * A MetaOffer is passed where an Offer2 is expected, so it must be an Offer2 subtype. Its own
     * priceRange replaces the null range used for plain offers.
     */
    constructor(id: String, metaOffer: MetaOffer, nowMillis: Long) : this(
        id,
        metaOffer,
        nowMillis,
        null,
        metaOffer.priceRange
    )

    /**
     * Goes through the primary constructor, so savings and the date fields are derived again
     * from the new values.
     */
    fun copy(
        id: String = this.id,
        isUser: Boolean = this.isUser,
        offerId: ByteString = this.offerId,
        retailer: Retailer = this.retailer,
        segment1: Segment = this.segment1,
        segment2: Segment = this.segment2,
        segment3: Segment = this.segment3,
        count: Int = this.count,
        priceNew: Float = this.priceNew,
        priceOld: Float = this.priceOld,
        priceIsFrom: Boolean = this.priceIsFrom,
        priceRange: PriceRange? = this.priceRange,
        discount: Float = this.discount,
        discountPercent: Int = this.discountPercent,
        discountUnit: String = this.discountUnit,
        discountLabel: String = this.discountLabel,
        quantity: Float = this.quantity,
        quantityUnit: String = this.quantityUnit,
        calculatedPrice: CalculatedPrice = this.calculatedPrice,
        brandIds: List<ByteString> = this.brandIds,
        dateStart: String = this.dateStart,
        dateEnd: String = this.dateEnd,
        isChecked: Boolean = this.isChecked,
        description: String = this.description,
        imageUrl: String = this.imageUrl,
        timestamp: Long = this.timestamp,
        metaId: ByteString? = this.metaId,
        offerIds: List<ByteString> = this.offerIds,
        shopIds: List<ByteString> = this.shopIds,
        oneOfElementAddedFromRetailer: Boolean = this.oneOfElementAddedFromRetailer,
        conditions: String? = this.conditions,
        quantityType: String? = this.quantityType,
        currency: String? = this.currency,
        currencyPosition: Side? = this.currencyPosition
    ): CartItem2 = CartItem2(
        id,
        isUser,
        offerId,
        retailer,
        segment1,
        segment2,
        segment3,
        count,
        priceNew,
        priceOld,
        priceIsFrom,
        priceRange,
        discount,
        discountPercent,
        discountUnit,
        discountLabel,
        quantity,
        quantityUnit,
        calculatedPrice,
        brandIds,
        dateStart,
        dateEnd,
        isChecked,
        description,
        imageUrl,
        timestamp,
        metaId,
        offerIds,
        shopIds,
        oneOfElementAddedFromRetailer,
        conditions,
        quantityType,
        currency,
        currencyPosition
    )

    /**
     * Parses dateEnd on every call. When parsing gives null, the item never counts as expired, and
     * only a positive compareDays(now, end) result counts, so a result of 0 does not.
     */
    fun isExpired(now: Calendar): Boolean {
        val end = dateEndCalendar
        return end != null && TimeSource.compareDays(now, end) > 0
    }

    /**
     * Only id is compared, so a copy with a changed count or isChecked still equals the original
     * and replaces it in sets and map keys.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CartItem2 && id == other.id

    override fun hashCode(): Int = id.hashCode()

    /**
     * Lists every stored field but leaves out the derived savings and parsed dates. The label
     * reads CartItem rather than the class name.
     */
    override fun toString(): String {
        return "CartItem(" +
                "id=$id, isUser=$isUser, offerId=$offerId, retailer=$retailer, " +
                "segment1=$segment1, segment2=$segment2, segment3=$segment3, " +
                "count=$count, " +
                "priceNew=$priceNew, priceOld=$priceOld, priceIsFrom=$priceIsFrom, priceRange=$priceRange, " +
                "discount=$discount, discountPercent=$discountPercent, " +
                "discountUnit=$discountUnit, discountLabel=$discountLabel, " +
                "quantity=$quantity, quantityUnit=$quantityUnit, calculatedPrice=$calculatedPrice, " +
                "brandIds=$brandIds, " +
                "dateStart=$dateStart, dateEnd=$dateEnd, isChecked=$isChecked, " +
                "description=$description, imageUrl=$imageUrl, timestamp=$timestamp, " +
                "metaId=$metaId, offerIds=$offerIds, shopIds=$shopIds, " +
                "oneOfElementAddedFromRetailer=$oneOfElementAddedFromRetailer, " +
                "conditions=$conditions, quantityType=$quantityType, " +
                "currency=$currency, currencyPosition=$currencyPosition" +
                ")"
    }
}
