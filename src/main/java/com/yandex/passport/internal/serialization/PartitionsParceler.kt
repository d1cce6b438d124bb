/*
 * Writes partitions to a Parcel as a list of their string values, in order. Read rebuilds them by
 * wrapping each string in a PassportPartition, and an empty collection comes back as empty
 * Partitions.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.PassportPartition
import com.yandex.passport.api.PassportPartitions
import com.yandex.passport.internal.entities.Partitions

internal object PartitionsParceler {

    fun read(parcel: Parcel): PassportPartitions {
        val result = ArrayList<String>()
        parcel.readStringList(result)
        return Partitions(result.map { PassportPartition(it) })
    }

    fun PassportPartitions.write(parcel: Parcel, flags: Int) {
        val partitions = map { it.value }
        parcel.writeStringList(partitions)
    }
}
