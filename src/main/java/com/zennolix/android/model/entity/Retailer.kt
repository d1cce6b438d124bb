/*
 * Represents a retailer entity built from a search result, a protobuf message or a database row.
 * Each source is normalized into the same non-null fields, with colors turned into ints by
 * parseColor. The class extends Entity2, keyed by its ByteString id, and is Parcelable, writing
 * its RetailerType into the same parcel. writeToParcel and RetailerCreator must agree on the field
 * order: id, four strings, two color ints, then the type's own fields.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import app.cart.parseColor
import com.zennolix.android.dto.SearchRetailer
import com.zennolix.android.model.toUuid
import app.db.RetailerDb
import okio.ByteString
import com.zennolix.protobuf.content.v3.mobile.Retailer as RetailerProto

data class Retailer(
    override val id: ByteString,
    val slug: String,
    val title: String,
    val iconUrl: String,
    val logoUrl: String,
    val primaryColor: Int,
    val secondaryColor: Int,
    val type: RetailerType
) : Parcelable, Entity2(id) {

    companion object {
        /**
         * The shared placeholder uses EMPTY_ID and RetailerType.empty, and the empty getter
         * returns this same instance each time.
         */
        private val EMPTY =
            Retailer(EMPTY_ID, "", "", "", "", 0, 0, RetailerType.empty)

        val empty: Retailer
            get() = EMPTY

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Retailer> = RetailerCreator()

    }

    /**
     * An empty uuid maps to EMPTY_ID instead of being parsed. logoUrl and secondaryColor are set to
     * "" and 0 here.
     */
    constructor(retailer: SearchRetailer) : this(
        if (retailer.uuid.isEmpty()) EMPTY_ID else retailer.uuid.toUuid(),
        retailer.slug,
        retailer.name,
        retailer.imageUrl,
        "",
        parseColor(retailer.primaryColor),
        0,
        RetailerType(retailer.type)
    )

    /**
     * Null proto fields fall back to EMPTY_ID or "", so the non-null properties always hold a
     * value.
     */
    constructor(retailer: RetailerProto, type: RetailerType) : this(
        retailer.id ?: EMPTY_ID,
        retailer.slug ?: "",
        retailer.title ?: "",
        retailer.iconUrl ?: "",
        retailer.logoUrl ?: "",
        parseColor(retailer.primaryColor),
        parseColor(retailer.secondaryColor),
        type
    )

    /**
     * The database row's id and strings pass through unchanged, and only the two color columns go
     * through parseColor. As with the proto constructor, the caller supplies the type.
     */
    constructor(retailer: RetailerDb, type: RetailerType) : this(
        retailer.id, retailer.slug, retailer.title, retailer.iconUrl, retailer.logoUrl,
        parseColor(retailer.primaryColor), parseColor(retailer.secondaryColor), type
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id is written with writeSerializable, which relies on okio ByteString being
        // Serializable; RetailerCreator casts readSerializable back to ByteString.
        out.writeSerializable(id)
        out.writeString(slug)
        out.writeString(title)
        out.writeString(iconUrl)
        out.writeString(logoUrl)
        out.writeInt(primaryColor)
        out.writeInt(secondaryColor)
        // The type is written inline with its own writeToParcel instead of writeParcelable. For
        // that reason, the creator must call RetailerType.CREATOR.createFromParcel at exactly this
        // position.
        type.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    class RetailerCreator : Parcelable.Creator<Retailer> {
        /**
         * The !! on each readString holds because all four string properties are non-null types,
         * so writeToParcel never writes null for them.
         */
        override fun createFromParcel(parcel: Parcel): Retailer = Retailer(
            parcel.readSerializable() as ByteString,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            RetailerType.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Retailer?> = arrayOfNulls(size)
    }
}
