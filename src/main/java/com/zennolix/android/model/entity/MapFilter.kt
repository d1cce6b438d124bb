/*
 * Describes a filter made of four id sets, works out from their combined size whether a request
 * should use GET or POST, and can be passed between components as a Parcelable. writeToParcel
 * writes the sets in a fixed order through writeSet, and ParcelCreator reads them back in that
 * same order through readSet, so a change to one must be made in the other.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.model.NetworkLoader as ContentRepository
import okio.ByteString

class MapFilter(
    val retailerIds: Set<ByteString> = setOf(),
    val retailerTypeIds: Set<ByteString> = setOf(),
    val shopIds: Set<ByteString> = setOf(),
    val offerIds: Set<ByteString> = setOf()
) : Parcelable {
    val httpMethod: ContentRepository.HttpMethod =
        if (retailerIds.size + retailerTypeIds.size + shopIds.size + offerIds.size < 64) {
            ContentRepository.HttpMethod.GET
        } else {
            ContentRepository.HttpMethod.POST
        }

    companion object {
        /**
         * Shared instance with all sets empty, so its httpMethod is GET because 0 < 64.
         */
        val empty: MapFilter = MapFilter()

        @JvmField
        val CREATOR: Parcelable.Creator<MapFilter> = ParcelCreator()
    }

    override fun describeContents() = 0

    /**
     * Compares only the four sets, not httpMethod, which follows from them. Set equality ignores
     * order, so two filters built from the same ids in a different insertion order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapFilter) return false

        if (retailerIds != other.retailerIds) return false
        if (retailerTypeIds != other.retailerTypeIds) return false
        if (shopIds != other.shopIds) return false
        if (offerIds != other.offerIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = retailerIds.hashCode()
        result = 31 * result + retailerTypeIds.hashCode()
        result = 31 * result + shopIds.hashCode()
        result = 31 * result + offerIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "MapFilter(retailerIds=$retailerIds, retailerTypeIds=$retailerTypeIds, shopIds=$shopIds, " +
                "offerIds=$offerIds)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSet(retailerIds)
        out.writeSet(retailerTypeIds)
        out.writeSet(shopIds)
        out.writeSet(offerIds)
    }

    class ParcelCreator : Parcelable.Creator<MapFilter> {
        override fun createFromParcel(parcel: Parcel): MapFilter =
            MapFilter(parcel.readSet(), parcel.readSet(), parcel.readSet(), parcel.readSet())

        override fun newArray(size: Int): Array<MapFilter?> = arrayOfNulls(size)
    }
}

// Each set is written as its size followed by the serialized ids.
private fun Parcel.writeSet(set: Set<ByteString>) {
    writeInt(set.size)
    for (id in set) {
        writeSerializable(id)
    }
}

private fun Parcel.readSet(): Set<ByteString> {
    val size = readInt()
    // Pre-sized from the written count, and LinkedHashSet keeps the order in which writeSet
    // emitted the ids.
    val set = LinkedHashSet<ByteString>(size)
    repeat(size) {
        set.add(readSerializable() as ByteString)
    }
    return set
}
