/*
 * Converts one cart entry between three forms: a DataSync DataRecord, this flat Moshi-serializable
 * class, and the app's CartItem2. fromRecord reads a record and fromCartItem reads an app item;
 * toCartItem builds the app item and fillEditContext writes the fields back into a record editor
 * under the same keys that fromRecord reads. Prices and quantity are held here as hundredths in
 * Double and converted by priceFromCents and unitsToCents. The analytic segment lists live outside
 * the constructor, so each factory must set them after construction.
 */
package com.zennolix.android.model.cart.datasync

import app.cart.CartItem2
import app.cart.Side
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.entity.CalculatedPrice
import com.zennolix.android.model.entity.Entity2
import com.zennolix.android.model.entity.PriceRange
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Segment
import com.zennolix.android.model.toUuid
import com.zennolix.android.model.uuidToString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import datasync.data.DataRecord
import app.util.RecordFieldEditor
import app.util.getBooleanField
import app.util.getDoubleField
import app.util.getStringField
import app.util.getStringListField
import app.util.parseEnum
import kotlin.math.roundToInt

/**
 * Представление данных в БД DataSync о товаре и его количестве в корзине.
 */
@JsonClass(generateAdapter = true)
data class DataSyncCartItem(
    val metaUuid: String,
    val uuids: List<String>,
    val shopUuids: List<String>,
    val oneOfElementAddedFromRetailer: Boolean,
    val checked: Boolean,
    val addedDate: Double,
    val countInCart: Double,
    val imageURL: String,
    val description: String,
    val dateStart: String,
    val dateEnd: String?,
    val segmentUuid: String,
    val segmentName: String,
    val brands: List<String>,
    val partnerName: String,
    val partnerUuid: String,
    val partnerImageURL: String,
    val minPrice: Double,
    val maxPrice: Double,
    val priceOld: Double,
    val priceNew: Double,
    val priceIsFrom: Boolean,
    val quantity: Double,
    val quantityUnit: String?,
    val calculatedPriceForUnit: Double,
    val discount: Double,
    val discountPercent: Double,
    val discountUnit: String?,
    val discountLabel: String?,
    val conditions: String,
    val quantityType: String?,
    val calculatedUnit: String?,
    val currency: String?,
    val currencyPosition: String?
) {
    /**
     * Returns null when there is no dateEnd. Otherwise today's date from the given time source is
     * formatted as ISO and compared with dateEnd: a result of 0 gives "lastDay", 1 gives
     * "expired", and any other value, such as -1, gives "available".
     */
    fun offerStatus(time: TimeSource): String? {
        return dateEnd?.let {
            when (TimeSource.compareDates(TimeSource.formatIsoDate(time.currentCalendar()), it)) {
                0 -> "lastDay"
                1 -> "expired"
                else -> "available"
            }
        }
    }

    /**
     * Declared in the class body, so the data-class equals, hashCode and copy ignore this list and
     * copy() does not carry it over; fromRecord and fromCartItem assign it after the constructor
     * runs.
     */
    @Json(name = "analyticParamSegmentUUIDs")
    var analyticSegmentIds: List<String> = emptyList()
    @Json(name = "analyticParamSegmentNames")
    var analyticSegmentNames: List<String> = emptyList()

    @Json(name = "offerStatus")
    var offerStatusTransient: String? = null

    /**
     * Prints only the identity, description and count, for example abc("Milk", count=2.0); prices
     * and the analytic lists are left out.
     */
    override fun toString(): String {
        return "$metaUuid(\"$description\", count=$countInCart)"
    }

    /**
     * Записывает поля товара в [editContext]; аналитические сегменты берутся из [origin], если они там есть.
     */
    fun fillEditContext(
        editContext: RecordFieldEditor,
        time: TimeSource,
        origin: DataRecord?
    ) {
        // The status is computed at write time from the current clock, so the written record
        // reflects the offer's state at the moment of the sync.
        val status = offerStatus(time)
        // Lists already present in the origin record take precedence over this instance's lists.
        // The instance's own values are used only when origin is null or the field lookup yields
        // null, so stored analytics are not replaced by values from a newer CartItem2.
        val analyticSegmentIds = origin?.getStringListField("analyticParamSegmentUUIDs")
            ?: this@DataSyncCartItem.analyticSegmentIds
        val analyticSegmentNames = origin?.getStringListField("analyticParamSegmentNames")
            ?: this@DataSyncCartItem.analyticSegmentNames
        // Nullable strings such as dateEnd, quantityUnit and currency are passed through as null
        // rather than empty. "offerStatus" is written here, but fromRecord never reads it back.
        editContext.apply {
            setString("metaUuid", metaUuid)
            setStringList("uuids", uuids)
            setStringList("shopUuids", shopUuids)
            setBoolean("oneOfElementAddedFromRetailer", oneOfElementAddedFromRetailer)
            setBoolean("checked", checked)
            setDouble("addedDate", addedDate)
            setDouble("countInCart", countInCart)
            setString("imageURL", imageURL)
            setString("description", description)
            setString("dateStart", dateStart)
            setString("dateEnd", dateEnd)
            setString("segmentUuid", segmentUuid)
            setString("segmentName", segmentName)
            setStringList("brands", brands)
            setString("partnerUuid", partnerUuid)
            setString("partnerName", partnerName)
            setString("partnerImageURL", partnerImageURL)
            setDouble("minPrice", minPrice)
            setDouble("maxPrice", maxPrice)
            setDouble("priceOld", priceOld)
            setDouble("priceNew", priceNew)
            setBoolean("priceIsFrom", priceIsFrom)
            setDouble("quantity", quantity)
            setString("quantityUnit", quantityUnit)
            setDouble("calculatedPriceForUnit", calculatedPriceForUnit)
            setDouble("discount", discount)
            setDouble("discountPercent", discountPercent)
            setString("discountUnit", discountUnit)
            setString("discountLabel", discountLabel)
            setString("conditions", conditions)
            setString("quantityType", quantityType)
            setString("calculatedUnit", calculatedUnit)
            setString("offerStatus", status)
            setStringList("analyticParamSegmentUUIDs", analyticSegmentIds)
            setStringList("analyticParamSegmentNames", analyticSegmentNames)
            setString("currency", currency)
            setString("currencyPosition", currencyPosition)
        }
    }

    /**
     * Создаёт [CartItem2] из [DataSyncCartItem] для использования внутри приложения.
     */
    fun toCartItem(
        cartItemUuid: String,
        retailer: Retailer,
        primarySegment: Segment,
        secondarySegment: Segment,
        tertiarySegment: Segment
    ): CartItem2 {
        // Offer UUIDs are parsed once and reused both as the offer list and as the source of the
        // metaId below.
        val offers = uuids.map { it.toUuid() }
        // The unit for the per-unit price prefers calculatedUnit and falls back to quantityUnit;
        // if both are null, the calculated price is empty.
        val unit = calculatedUnit ?: quantityUnit
        // The zero check truncates first, so any value below 1 hundredth (for example 0.5) counts
        // as zero. Example: 4990 with unit "kg" gives CalculatedPrice(1f, 49.9f, "kg", true).
        val calculatedPrice = if (unit != null && calculatedPriceForUnit.toInt() != 0) {
            CalculatedPrice(1f, priceFromCents(calculatedPriceForUnit), unit, true)
        } else {
            CalculatedPrice.empty
        }
        // Equal bounds mean a single price, so no range is attached. Example: min 1000 and max
        // 1500 give PriceRange(10.0, 15.0). fromCartItem writes priceNew into both bounds when
        // there is no range, which brings such items back here as null.
        val range = if (maxPrice == minPrice) {
            null
        } else {
            PriceRange(priceFromCents(minPrice), priceFromCents(maxPrice))
        }
        // The CartItem2 metaId is the first offer UUID, not metaUuid. With no offers it falls back
        // to Entity2.EMPTY_ID.
        val metaId = offers.firstOrNull() ?: Entity2.EMPTY_ID

        // Several values lose precision on the way in. countInCart and discountPercent are
        // truncated by toInt (2.7 becomes 2), and addedDate is truncated by toLong. quantity goes
        // through priceFromCents, so it is stored multiplied by 100. Null discount and unit
        // strings become empty strings.
        return CartItem2(
            cartItemUuid,
            false,
            metaId,
            retailer,
            primarySegment,
            secondarySegment,
            tertiarySegment,
            countInCart.toInt(),
            priceFromCents(priceNew),
            priceFromCents(priceOld),
            priceIsFrom,
            range,
            discount.toFloat(),
            discountPercent.toInt(),
            discountUnit.orEmpty(),
            discountLabel.orEmpty(),
            priceFromCents(quantity),
            quantityUnit.orEmpty(),
            calculatedPrice,
            brands.map { it.toUuid() },
            dateStart,
            dateEnd.orEmpty(),
            checked,
            description,
            imageURL,
            addedDate.toLong(),
            metaUuid.toUuid(),
            offers,
            shopUuids.map { it.toUuid() },
            oneOfElementAddedFromRetailer,
            conditions,
            quantityType,
            currency,
            parseEnum(currencyPosition, Side.values())
        )
    }

    /**
     * The factories and the hundredths conversions live here so they can run without an existing
     * instance.
     */
    companion object {
        /**
         * Создаёт копию [DataSyncCartItem] из [DataRecord].
         */
        fun fromRecord(record: DataRecord): DataSyncCartItem? {
            // Each "?: return null" inside the argument list aborts the whole conversion, so a
            // single missing required field yields null instead of a partial item. Only dateEnd,
            // quantityUnit, discountUnit, discountLabel, quantityType, calculatedUnit and the
            // currency fields may be absent; conditions defaults to an empty string.
            val item = DataSyncCartItem(
                metaUuid = record.getStringField("metaUuid") ?: return null,
                uuids = record.getStringListField("uuids") ?: return null,
                shopUuids = record.getStringListField("shopUuids") ?: return null,
                oneOfElementAddedFromRetailer =
                record.getBooleanField("oneOfElementAddedFromRetailer") ?: return null,
                checked = record.getBooleanField("checked") ?: return null,
                addedDate = record.getDoubleField("addedDate") ?: return null,
                countInCart = record.getDoubleField("countInCart") ?: return null,
                imageURL = record.getStringField("imageURL") ?: return null,
                description = record.getStringField("description") ?: return null,
                dateStart = record.getStringField("dateStart") ?: return null,
                dateEnd = record.getStringField("dateEnd"),
                segmentUuid = record.getStringField("segmentUuid") ?: return null,
                segmentName = record.getStringField("segmentName") ?: return null,
                brands = record.getStringListField("brands") ?: return null,
                partnerUuid = record.getStringField("partnerUuid") ?: return null,
                partnerName = record.getStringField("partnerName") ?: return null,
                partnerImageURL = record.getStringField("partnerImageURL") ?: return null,
                minPrice = record.getDoubleField("minPrice") ?: return null,
                maxPrice = record.getDoubleField("maxPrice") ?: return null,
                priceOld = record.getDoubleField("priceOld") ?: return null,
                priceNew = record.getDoubleField("priceNew") ?: return null,
                priceIsFrom = record.getBooleanField("priceIsFrom") ?: return null,
                quantity = record.getDoubleField("quantity") ?: return null,
                quantityUnit = record.getStringField("quantityUnit"),
                calculatedPriceForUnit = record.getDoubleField("calculatedPriceForUnit") ?: return null,
                discount = record.getDoubleField("discount") ?: return null,
                discountPercent = record.getDoubleField("discountPercent") ?: return null,
                discountUnit = record.getStringField("discountUnit"),
                discountLabel = record.getStringField("discountLabel"),
                conditions = record.getStringField("conditions") ?: "",
                quantityType = record.getStringField("quantityType"),
                calculatedUnit = record.getStringField("calculatedUnit"),
                currency = record.getStringField("currency"),
                currencyPosition = record.getStringField("currencyPosition")
            )
            // Missing analytic lists become empty lists rather than failing the read, because they
            // sit outside the required constructor fields.
            item.analyticSegmentIds = record.getStringListField("analyticParamSegmentUUIDs") ?: emptyList()
            item.analyticSegmentNames = record.getStringListField("analyticParamSegmentNames") ?: emptyList()
            return item
        }

        /**
         * Создаёт [DataSyncCartItem] из [CartItem2] для синхронизации с DataSync.
         */
        fun fromCartItem(cartItem: CartItem2): DataSyncCartItem? {
            // Returns null when the item has no metaId or when it cannot be turned into a string.
            // Empty dateEnd and unit or label strings are turned back into null, the reverse of
            // toCartItem's orEmpty. A missing priceRange puts priceNew into both minPrice and
            // maxPrice.
            val metaId = cartItem.metaId ?: return null
            return DataSyncCartItem(
                metaUuid = metaId.uuidToString() ?: return null,
                uuids = cartItem.offerIds.map {
                    it.uuidToString()
                },
                shopUuids = cartItem.shopIds.map {
                    it.uuidToString()
                },
                oneOfElementAddedFromRetailer = cartItem.oneOfElementAddedFromRetailer,
                checked = cartItem.isChecked,
                addedDate = cartItem.timestamp.toDouble(),
                countInCart = cartItem.count.toDouble(),
                imageURL = cartItem.imageUrl,
                description = cartItem.description,
                dateStart = cartItem.dateStart,
                dateEnd = cartItem.dateEnd.ifEmpty { null },
                segmentUuid = cartItem.segment3.id.uuidToString(),
                segmentName = cartItem.segment3.title,
                brands = cartItem.brandIds.map {
                    it.uuidToString()
                },
                partnerName = cartItem.retailer.title,
                partnerUuid = cartItem.retailer.id.uuidToString(),
                partnerImageURL = cartItem.retailer.iconUrl,
                minPrice = unitsToCents(cartItem.priceRange?.from ?: cartItem.priceNew),
                maxPrice = unitsToCents(cartItem.priceRange?.to ?: cartItem.priceNew),
                priceOld = unitsToCents(cartItem.priceOld),
                priceNew = unitsToCents(cartItem.priceNew),
                priceIsFrom = cartItem.priceIsFrom,
                quantity = unitsToCents(cartItem.quantity),
                quantityUnit = cartItem.quantityUnit.ifEmpty { null },
                calculatedPriceForUnit = unitsToCents(cartItem.calculatedPrice.price),
                discount = cartItem.discount.toDouble(),
                discountPercent = cartItem.discountPercent.toDouble(),
                discountUnit = cartItem.discountUnit.ifEmpty { null },
                discountLabel = cartItem.discountLabel.ifEmpty { null },
                conditions = cartItem.conditions.orEmpty(),
                quantityType = cartItem.quantityType,
                calculatedUnit = cartItem.calculatedPrice.quantityUnit,
                currency = cartItem.currency,
                currencyPosition = cartItem.currencyPosition?.name?.lowercase()
            ).also {
                // The analytic lists always hold three entries, ordered segment1, segment2,
                // segment3. The segmentUuid and segmentName fields store only segment3.
                it.analyticSegmentIds = listOf(
                    cartItem.segment1.id.uuidToString(),
                    cartItem.segment2.id.uuidToString(),
                    cartItem.segment3.id.uuidToString()
                )
                it.analyticSegmentNames = listOf(
                    cartItem.segment1.title,
                    cartItem.segment2.title,
                    cartItem.segment3.title
                )
            }
        }

        /**
         * Turns stored hundredths into units, for example 1999.0 becomes about 19.99f. Float
         * precision means the result may not be exact.
         */
        private fun priceFromCents(price: Double): Float {
            return price.toFloat() / 100
        }

        /**
         * Rounding instead of truncating absorbs float error. For example, 19.99f * 100 evaluates
         * to about 1998.9999, which rounds to 1999; truncation would give 1998 and drift the price
         * down by one hundredth on every round trip.
         */
        private fun unitsToCents(price: Float): Double {
            return (price * 100).roundToInt().toDouble()
        }
    }
}
