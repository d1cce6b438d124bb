/*
 * Stores a Duration in a Parcel as its millisecond count, a single long, so read must run at the
 * same position that write used.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import duration.Duration

internal object LongParceler {
    fun read(parcel: Parcel): Duration {
        return Duration(millis = parcel.readLong())
    }


    fun Duration.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(millis)
    }
}
