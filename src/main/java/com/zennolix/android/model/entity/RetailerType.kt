/*
 * Represents a retailer category entity with a display order, an active flag and an ordered list
 * of compilation ids. It is built from a search DTO or a database row, and both constructors leave
 * alias null. Its parcel layout is id, name, nullable alias, ordernum, the list length followed by
 * each id, and isActive as an int. RetailerTypeCreator reads these back in exactly that order.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.dto.SearchRetailerType
import com.zennolix.android.model.toUuid
import app.db.RetailerTypeDb
import okio.ByteString

data class RetailerType(
    override val id: ByteString,
    val name: String,
    val alias: String?,
    val ordernum: Long,
    val compilationsOrder: List<ByteString>,
    val isActive: Boolean
) : Parcelable, Entity2(id) {

    /**
     * An empty type uuid maps to EMPTY_ID. Each compilation uuid, however, is converted with
     * toUuid without an emptiness check.
     */
    constructor(retailerType: SearchRetailerType)
            : this(
        if (retailerType.uuid.isEmpty()) EMPTY_ID else retailerType.uuid.toUuid(),
        retailerType.name,
        null,
        retailerType.ordernum,
        retailerType.compilationsOrder.map { it.toUuid() },
        retailerType.isActive
    )

    constructor(retailerType: RetailerTypeDb)
            : this(
        retailerType.id,
        retailerType.name,
        null,
        retailerType.orderNum,
        retailerType.compilationsOrder,
        retailerType.active
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeSerializable(id)
            writeString(name)
            writeString(alias)
            writeLong(ordernum)
            // The length prefix tells the creator how many ids follow. For example, a two-element
            // list writes 2 and then two serialized ByteStrings.
            writeInt(compilationsOrder.size)
            compilationsOrder.forEach { writeSerializable(it) }
            // The boolean is written as 1 or 0, and the creator treats any nonzero int as true.
            writeInt(if (isActive) 1 else 0)
        }
    }

    class RetailerTypeCreator : Parcelable.Creator<RetailerType> {
        override fun createFromParcel(parcel: Parcel): RetailerType {
            val id = parcel.readSerializable() as ByteString
            val name = parcel.readString()!!
            // The alias is read without !! because writeToParcel may have written null for it.
            val alias = parcel.readString()
            val orderNum = parcel.readLong()
            val compilationsOrderLength = parcel.readInt()
            // The list capacity is preset from the stored length, and repeat then reads exactly
            // that many ids.
            val compilationsOrder = ArrayList<ByteString>(compilationsOrderLength)
            repeat(compilationsOrderLength) {
                compilationsOrder.add(parcel.readSerializable() as ByteString)
            }
            val isActive = parcel.readInt() != 0

            return RetailerType(
                id,
                name,
                alias,
                orderNum,
                compilationsOrder,
                isActive
            )
        }

        override fun newArray(size: Int): Array<RetailerType?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The shared empty instance has ordernum 0, no compilations and isActive false;
         * Retailer.empty also uses it.
         */
        private val EMPTY = RetailerType(EMPTY_ID, "", null, 0, emptyList(), false)

        val empty: RetailerType
            get() = EMPTY

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RetailerType> = RetailerTypeCreator()
    }
}
