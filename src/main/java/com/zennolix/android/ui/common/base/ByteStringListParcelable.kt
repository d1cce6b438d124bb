/*
 * Carries a list of okio ByteString values through a Parcel. writeToParcel writes the count and
 * then each item as a Serializable, and createFromParcel reads them back in the same order into a
 * list of that size.
 */
package com.zennolix.android.ui.common.base

import android.os.Parcel
import android.os.Parcelable
import okio.ByteString

internal class ByteStringListParcelable(private val items: List<ByteString>) :
	Parcelable {

	class ByteStringListParcelableCreator : Parcelable.Creator<ByteStringListParcelable> {
		override fun createFromParcel(source: Parcel): ByteStringListParcelable {
			val size = source.readInt()
			val items = ArrayList<Any?>(size)
			// Each item is read with readSerializable to match writeSerializable in writeToParcel,
			// so ByteString must stay Serializable for this round trip to work.
			repeat(size) { items += source.readSerializable() }
			// Items are taken as written by writeToParcel, without checking them
			@Suppress("UNCHECKED_CAST")
			return ByteStringListParcelable(items as List<ByteString>)
		}

		override fun newArray(size: Int): Array<ByteStringListParcelable?> = arrayOfNulls(size)
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeInt(items.size)
			items.forEach { writeSerializable(it) }
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ByteStringListParcelable> = ByteStringListParcelableCreator()
	}
}
