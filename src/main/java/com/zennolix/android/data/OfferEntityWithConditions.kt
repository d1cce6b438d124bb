/*
 * Wraps an offer together with a conditions string and its shop, exposing the offer's fields
 * through the Offer2 interface and making the whole bundle Parcelable. Each overridden property
 * reads straight from the wrapped offer on every access, so the wrapper stores none of those
 * values itself. Equality, hashing and parceling all cover the three constructor values.
 * writeToParcel and ParcelCreator must keep the same field order: offer, then conditions, then
 * shop.
 */
package com.zennolix.android.data

import android.os.Parcel
import android.os.Parcelable
import app.cart.Offer2
import com.zennolix.android.model.entity.OfferEntity
import com.zennolix.android.model.entity.Shop

class OfferEntityWithConditions(
    private val offer: OfferEntity,
    private val conditions: String,
    private val shop: Shop
) : Offer2, Parcelable {
    override val quantity get() = offer.quantity
    override val id get() = offer.id
    override val dateStart get() = offer.dateStart
    override val discountPercent get() = offer.discountPercent
    override val imageUrl get() = offer.imageUrl
    override val segment1 get() = offer.segment1
    override val retailer get() = offer.retailer
    override val quantityUnit get() = offer.quantityUnit
    override val priceIsFrom get() = offer.priceIsFrom
    override val discount get() = offer.discount
    override val metaId get() = offer.metaId
    override val discountLabel get() = offer.discountLabel
    override val segment2 get() = offer.segment2
    override val segment3 get() = offer.segment3
    override val description get() = offer.description
    override val priceNew get() = offer.priceNew
    override val discountUnit get() = offer.discountUnit
    override val dateEnd get() = offer.dateEnd
    override val brandIds get() = offer.brandIds
    override val priceOld get() = offer.priceOld
    override val calculatedPrices get() = offer.calculatedPrices

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents() = 0
    /**
     * Two wrappers are equal only when offer, conditions and shop are all equal, which are the
     * same fields hashCode mixes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferEntityWithConditions) {
            return false
        }
        if (offer != other.offer) {
            return false
        }
        if (conditions != other.conditions) {
            return false
        }
        if (shop != other.shop) {
            return false
        }
        return true
    }

    /**
     * Combines the three field hashes with the usual 31 multiplier, so objects that are equal
     * under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = offer.hashCode()
        result = 31 * result + conditions.hashCode()
        result = 31 * result + shop.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferEntityWithConditions(offer=$offer, conditions=$conditions, shop=$shop)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        offer.writeToParcel(out, flags)
        out.writeString(conditions)
        shop.writeToParcel(out, flags)
    }

    class ParcelCreator : Parcelable.Creator<OfferEntityWithConditions> {
        override fun createFromParcel(`in`: Parcel): OfferEntityWithConditions {
            val offer = OfferEntity.CREATOR.createFromParcel(`in`)
            // The non-null assertion throws if the string read back is null; writeToParcel always
            // writes a non-null conditions value into this slot.
            val conditions = `in`.readString()!!
            val shop = Shop.CREATOR.createFromParcel(`in`)
            return OfferEntityWithConditions(offer, conditions, shop)
        }

        override fun newArray(size: Int): Array<OfferEntityWithConditions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferEntityWithConditions> = ParcelCreator()
    }
}
