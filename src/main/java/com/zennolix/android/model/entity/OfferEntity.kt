/*
 * Models an offer with prices, discount, dates, ids, retailer and segment data. It is built either
 * field by field or from a SearchOffer through the secondary constructor. That conversion turns
 * uuid strings into ByteString ids, formats dates with TimeSource, falls back to defaults for
 * missing values, and derives the discount label, calculated prices and brand ids through
 * companion helpers. writeToParcel and ParcelCreator.createFromParcel walk the same fields in the
 * same order, with lists written as a count followed by their elements and nested parcelables
 * written inline. Any added field must go into both at the same position.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.cart.Offer2
import com.zennolix.android.dto.Discount
import com.zennolix.android.dto.SearchOffer
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.model.toUuid
import okio.ByteString
import kotlinx.parcelize.parcelableCreator

/**
 * The id is also passed to Entity2. When built from a SearchOffer, null prices become 0 and the
 * offer's own priceIsFrom wins over the passed flag. Country is empty and isInAllShops is false.
 * ecomUrl and ecomText are empty when the ecom block or its params are missing.
 */
class OfferEntity(
    override val id: ByteString, override val metaId: ByteString,
    override val description: String, override val imageUrl: String,
    override val priceOld: Float, override val priceNew: Float, override val priceIsFrom: Boolean,
    override val quantity: Float, override val quantityUnit: String, override val discount: Float,
    override val discountUnit: String,
    override val discountPercent: Int, override val discountLabel: String,
    override val dateStart: String, override val dateEnd: String, val country: String,
    override val calculatedPrices: List<CalculatedPrice>, val compilationIds: List<ByteString?>,
    override val brandIds: List<ByteString?>,
    val isInAllShops: Boolean, override val retailer: Retailer,
    override val segment1: Segment, override val segment2: Segment, override val segment3: Segment,
    val ecomUrl: String, val ecomText: String
) : Entity2(id), Offer2, Parcelable {
    // For a meta offer the id is taken from its first offer uuid and the meta id from its own uuid.
    constructor(
        isMeta: Boolean, offer: SearchOffer,
        segment1: Segment, segment2: Segment, segment3: Segment,
        priceNew: Float?, priceOld: Float?, time: TimeSource, calculatedPrice: CalculatedPrice?, priceIsFrom: Boolean
    ) : this(
        toMetaOffer(if (isMeta) offer.offerUuids.firstOrNull() else offer.uuid),
        toMetaOffer(if (isMeta) offer.uuid else offer.metaUuid),
        offer.title, offer.imageUrl,
        priceOld ?: 0f, priceNew ?: 0f, offer.priceIsFrom ?: priceIsFrom,
        offer.quantity, offer.quantityUnit, offer.discountPercent.toFloat(), offer.discountUnit,
        offer.discountPercent, offer.discount.discountLabel,
        time.formatIso(offer.dateStart), time.formatIso(offer.dateEnd), "",
        calculatedPricesOf(offer, calculatedPrice), offer.compilationsUuids.map { it.toUuid() },
        brandIdsOf(offer.brandUuid), false,
        Retailer(offer.partner), segment1, segment2, segment3,
        offer.ecom?.params?.href ?: "", offer.ecom?.params?.text ?: ""
    )

    companion object {
        // A null or empty uuid becomes Entity2.EMPTY_ID, so a meta offer with no offer uuids gets
        // the empty id instead of failing.
        private fun toMetaOffer(uuid: String?): ByteString = uuid
            ?.takeIf { it.isNotEmpty() }
            ?.toUuid()
            ?: Entity2.EMPTY_ID

        // Gives the label only when the template is exactly discountLabel and params hold a label
        // key. Any other template, null params or a missing key gives an empty string.
        private val Discount.discountLabel: String
            get() = if (tpl == "discountLabel") params?.get("label") ?: "" else ""

        // Maps each DTO price to a CalculatedPrice, and uses the passed default only when the
        // offer has none. For example, an offer with no prices and a null default gets an empty
        // list, while an offer with two prices yields two entries and the default is dropped.
        private fun calculatedPricesOf(offer: SearchOffer, default: CalculatedPrice?): List<CalculatedPrice> {
            val result = offer.calculatedPrices.map { CalculatedPrice(it.quantity, it.price, it.quantityUnit, it.default) }
            return if (result.isEmpty()) listOfNotNull(default) else result
        }

        // An empty uuid gives no brand at all rather than a null entry, so the list holds zero or
        // one id.
        private fun brandIdsOf(brandUuid: String): List<ByteString?> = if (brandUuid.isNotEmpty()) {
            listOf(brandUuid.toUuid())
        } else {
            emptyList()
        }

        private val EMPTY = OfferEntity(
            Entity2.EMPTY_ID, Entity2.EMPTY_ID,
            "", "", 0f, 0f, false, 0f, "",
            0f, "", 0, "",
            "", "", "",
            listOf(), listOf(), listOf(), false,
            Retailer.empty, Segment.empty, Segment.empty, Segment.empty,
            "", ""
        )

        @JvmField
        val CREATOR: Parcelable.Creator<OfferEntity> = ParcelCreator()
    }

    private val firstCalculatedPrice: CalculatedPrice? by lazy {
        calculatedPrices.firstOrNull { it.isDefault }
    }

    private val startCalendar by lazy { TimeSource.parseIsoDate(dateStart) }
    private val endCalendar by lazy { TimeSource.parseIsoDate(dateEnd) }

    override fun describeContents(): Int = 0

    /**
     * The field order here is the wire format that createFromParcel reads back, and booleans are
     * written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(id)
        out.writeSerializable(metaId)
        out.writeString(description)
        out.writeString(imageUrl)
        out.writeFloat(priceOld)
        out.writeFloat(priceNew)
        out.writeInt(if (priceIsFrom) 1 else 0)
        out.writeFloat(quantity)
        out.writeString(quantityUnit)
        out.writeFloat(discount)
        out.writeString(discountUnit)
        out.writeInt(discountPercent)
        out.writeString(discountLabel)
        out.writeString(dateStart)
        out.writeString(dateEnd)
        out.writeString(country)
        // The count comes first, so the reader knows how many prices follow and can pre-size its
        // list.
        out.writeInt(calculatedPrices.size)
        for (price in calculatedPrices) {
            price.writeToParcel(out, flags)
        }
        out.writeInt(compilationIds.size)
        for (compilationId in compilationIds) {
            // Entries may be null. They are written as they are and come back through the nullable
            // cast in createFromParcel.
            out.writeSerializable(compilationId)
        }
        out.writeInt(brandIds.size)
        for (brandId in brandIds) {
            out.writeSerializable(brandId)
        }
        out.writeInt(if (isInAllShops) 1 else 0)
        // Retailer and the three segments write themselves into this same parcel, and the creator
        // reads them back with their CREATORs in this order.
        retailer.writeToParcel(out, flags)
        segment1.writeToParcel(out, flags)
        segment2.writeToParcel(out, flags)
        segment3.writeToParcel(out, flags)
        out.writeString(ecomUrl)
        out.writeString(ecomText)
    }

    class ParcelCreator : Parcelable.Creator<OfferEntity> {
        override fun createFromParcel(parcel: Parcel): OfferEntity {
            val id = parcel.readSerializable() as ByteString
            val metaId = parcel.readSerializable() as ByteString
            // The non-null assertions rely on writeToParcel having written non-null strings, and a
            // null here throws.
            val description = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            val priceOld = parcel.readFloat()
            val priceNew = parcel.readFloat()
            // Any nonzero value reads as true, which matches the 1 written for true.
            val priceIsFrom = parcel.readInt() != 0
            val quantity = parcel.readFloat()
            val quantityUnit = parcel.readString()!!
            val discount = parcel.readFloat()
            val discountUnit = parcel.readString()!!
            val discountPercent = parcel.readInt()
            val discountLabel = parcel.readString()!!
            val dateStart = parcel.readString()!!
            val dateEnd = parcel.readString()!!
            val country = parcel.readString()!!
            val calculatedPricesSize = parcel.readInt()
            val calculatedPrices = ArrayList<CalculatedPrice>(calculatedPricesSize)
            repeat(calculatedPricesSize) {
                // parcelableCreator looks up the creator of CalculatedPrice, which reads the
                // fields that price.writeToParcel wrote, one price per iteration.
                calculatedPrices.add(parcelableCreator<CalculatedPrice>().createFromParcel(parcel))
            }
            val compilationIdsSize = parcel.readInt()
            val compilationIds = ArrayList<ByteString?>(compilationIdsSize)
            repeat(compilationIdsSize) {
                compilationIds.add(parcel.readSerializable() as ByteString?)
            }
            val brandIdsSize = parcel.readInt()
            val brandIds = ArrayList<ByteString?>(brandIdsSize)
            repeat(brandIdsSize) {
                brandIds.add(parcel.readSerializable() as ByteString?)
            }
            val isInAllShops = parcel.readInt() != 0
            val retailer = Retailer.CREATOR.createFromParcel(parcel)
            val segment1 = Segment.CREATOR.createFromParcel(parcel)
            val segment2 = Segment.CREATOR.createFromParcel(parcel)
            val segment3 = Segment.CREATOR.createFromParcel(parcel)
            val ecomUrl = parcel.readString()!!
            val ecomText = parcel.readString()!!
            // Arguments go in primary constructor order. Same-typed neighbours such as priceOld
            // and priceNew would still compile if swapped, so their positions must be kept.
            return OfferEntity(
                id, metaId, description, imageUrl, priceOld, priceNew, priceIsFrom, quantity, quantityUnit,
                discount, discountUnit, discountPercent, discountLabel, dateStart, dateEnd, country,
                calculatedPrices, compilationIds, brandIds, isInAllShops, retailer, segment1, segment2, segment3,
                ecomUrl, ecomText
            )
        }

        /**
         * Used to allocate typed arrays, and all entries start as null.
         */
        override fun newArray(size: Int): Array<OfferEntity?> = arrayOfNulls(size)
    }

    /**
     * Includes every constructor field but none of the lazily derived values.
     */
    override fun toString(): String {
        return "OfferEntity(" +
                "id=$id, metaId=$metaId, description=$description, " +
                "imageUrl=$imageUrl, priceOld=$priceOld, priceNew=$priceNew, priceIsFrom=$priceIsFrom, " +
                "quantity=$quantity, quantityUnit=$quantityUnit, " +
                "discount=$discount, discountUnit=$discountUnit, " +
                "discountPercent=$discountPercent, discountLabel=$discountLabel, " +
                "dateStart=$dateStart, dateEnd=$dateEnd, country=$country, " +
                "calculatedPrices=$calculatedPrices, compilationIds=$compilationIds, brandIds=$brandIds, " +
                "isInAllShops=$isInAllShops, " +
                "retailer=$retailer, segment1=$segment1, segment2=$segment2, segment3=$segment3, " +
                "ecomUrl=$ecomUrl, ecomText=$ecomText)"
    }
}
