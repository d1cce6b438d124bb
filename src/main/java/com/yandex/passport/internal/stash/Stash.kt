package com.yandex.passport.internal.stash

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * The small values an account keeps beside its data (pin codes, upgrade state, linkage), by cell
 * name.
 */
class Stash private constructor(private val values: MutableMap<String, String>) : Parcelable {

    /** Stores [value] in [cell]; null clears it. With [overwrite] false, a stored value stays. */
    fun putString(cell: StashCell, value: String?, overwrite: Boolean) {
        if (!overwrite && cell.cellName in values) return
        if (value == null) values.remove(cell.cellName) else values[cell.cellName] = value
    }

    /** The value kept in [cell], or null. */
    operator fun get(cell: StashCell): String? = values[cell.cellName]

    /** A copy with [value] in [cell]; null clears it. */
    fun withValue(cell: StashCell, value: String?): Stash =
        Stash(values.toMutableMap()).apply { putString(cell, value, true) }

    /** The form kept in the accounts table: one JSON object of cell name to value. */
    fun serialize(): String = JSONObject(values as Map<*, *>).toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(values.size)
        values.forEach { (name, value) ->
            parcel.writeString(name)
            parcel.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean = other is Stash && values == other.values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "Stash($values)"

    companion object {
        @JvmStatic
        fun empty(): Stash = Stash(mutableMapOf())

        /** The pin codes that the legacy account storage kept; a null one is left out. */
        @JvmStatic
        fun fromLegacy(diskPinCode: String?, mailPinCode: String?): Stash = empty().apply {
            putString(StashCell.DISK_PIN_CODE, diskPinCode, true)
            putString(StashCell.MAIL_PIN_CODE, mailPinCode, true)
        }

        /** Reads [serialize]'s form back; a null or unreadable body gives an empty stash. */
        @JvmStatic
        fun fromBody(body: String?): Stash {
            if (body == null) return empty()
            return try {
                val json = JSONObject(body)
                Stash(json.keys().asSequence().associateWithTo(mutableMapOf()) { json.getString(it) })
            } catch (e: JSONException) {
                empty()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Stash> = object : Parcelable.Creator<Stash> {
            override fun createFromParcel(parcel: Parcel): Stash {
                val values = mutableMapOf<String, String>()
                repeat(parcel.readInt()) { values[parcel.readString()!!] = parcel.readString()!! }
                return Stash(values)
            }

            override fun newArray(size: Int): Array<Stash?> = arrayOfNulls(size)
        }
    }
}
