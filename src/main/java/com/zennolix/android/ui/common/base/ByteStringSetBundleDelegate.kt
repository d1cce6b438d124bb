/*
 * Bundle-backed property for a set of ByteString values. A write wraps the set in a private
 * Parcelable stored under the key. A read unwraps it, falling back to default when nothing is
 * stored there. The wrapper parcels the size and then each item as a Serializable, and it rebuilds
 * a LinkedHashSet, so the set's iteration order at write time is kept.
 */
package com.zennolix.android.ui.common.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import okio.ByteString
import java.util.LinkedHashSet

class ByteStringSetBundleDelegate(
	holder: () -> Bundle,
	private val default: Set<ByteString>
) : BundleProperty<Set<ByteString>>(holder) {

	override fun readValue(bundle: Bundle, key: String): Set<ByteString> =
		bundle.getParcelable<ByteStringSetParcelable>(key)?.items ?: default

	override fun writeValue(bundle: Bundle, key: String, value: Set<ByteString>) {
		bundle.putParcelable(key, ByteStringSetParcelable(value))
	}

	private class ByteStringSetParcelable(val items: Set<ByteString>) : Parcelable {

		class ByteStringSetParcelableCreator : Parcelable.Creator<ByteStringSetParcelable> {
			override fun createFromParcel(source: Parcel): ByteStringSetParcelable {
				val size = source.readInt()
				// The written items come from a set and so are already distinct, which means the
				// rebuilt set ends with the same size that was written.
				val items = LinkedHashSet<Any?>(size)
				repeat(size) { items += source.readSerializable() }
				// Items are taken as written by writeToParcel, without checking them
				@Suppress("UNCHECKED_CAST")
				return ByteStringSetParcelable(items as Set<ByteString>)
			}

			override fun newArray(size: Int): Array<ByteStringSetParcelable?> = arrayOfNulls(size)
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
			val CREATOR: Parcelable.Creator<ByteStringSetParcelable> = ByteStringSetParcelableCreator()
		}
	}
}
