/*
 * Segment holds one record, built either from a SegmentDb row or from a SearchSegment search
 * result, and it can be passed between Android components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and ParcelCreator reads them back in that same order, so the two
 * must be changed together. Both ids are okio ByteStrings, which go through the parcel as
 * Serializable values.
 */
package com.zennolix.android.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.dto.SearchSegment
import com.zennolix.android.model.toUuid
import app.db.SegmentDb
import okio.ByteString

data class Segment(
    override val id: ByteString,
    val parentId: ByteString,
    val title: String,
    val iconUrl: String,
    val level: Long,
    val orderNum: Long,
    val ageRating: Int,
    val slug: String,
    val isActive: Boolean
) : Entity2(id), Parcelable {
    /**
     * Copies a database row field by field; the row's active column becomes isActive.
     */
    constructor(segment: SegmentDb) : this(
        segment.id,
        segment.parentId,
        segment.title,
        segment.iconUrl,
        segment.level,
        segment.orderNum,
        segment.ageRating,
        segment.slug,
        segment.active
    )

    /**
     * Empty or unparsable search ids become EMPTY_ID rather than failing construction.
     */
    constructor(searchSegment: SearchSegment) : this(
        searchSegment.id.toIdOrEmpty(),
        searchSegment.parentId.toIdOrEmpty(),
        searchSegment.title,
        searchSegment.iconUrl,
        searchSegment.level,
        searchSegment.ordernum,
        searchSegment.ageRating,
        searchSegment.slug,
        searchSegment.isActive
    )

    class ParcelCreator : Parcelable.Creator<Segment> {
        override fun createFromParcel(parcel: Parcel): Segment = parcel.run {
            // Each read must match the matching write in writeToParcel in position and type; the
            // !! makes a null string fail here.
            Segment(
                readSerializable() as ByteString,
                readSerializable() as ByteString,
                readString()!!,
                readString()!!,
                readLong(),
                readLong(),
                readInt(),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Segment?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeSerializable(id)
        writeSerializable(parentId)
        writeString(title)
        writeString(iconUrl)
        writeLong(level)
        writeLong(orderNum)
        writeInt(ageRating)
        writeString(slug)
        // The Boolean travels as an Int, so 1 means true and 0 means false; createFromParcel
        // treats any nonzero value as true.
        writeInt(if (isActive) 1 else 0)
    }

    companion object {
        val empty = Segment(
            EMPTY_ID,
            EMPTY_ID,
            "",
            "",
            0L, 0L, 0, "", false
        )
        @JvmField
        val CREATOR: Parcelable.Creator<Segment> = ParcelCreator()

        // An empty or unparsable string falls back to the empty id.
        private fun String.toIdOrEmpty(): ByteString = if (isEmpty()) {
            null
        } else {
            this.toUuid()
        } ?: EMPTY_ID
    }
}
