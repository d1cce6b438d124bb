package com.yandex.passport.internal.serialization

import android.os.Parcel
import duration.RichDuration

internal object LongParceler {
    /**
     * Must read the single long that write stores, in milliseconds.
     */
    fun read(parcel: Parcel): RichDuration {
        return RichDuration(millis = parcel.readLong())
    }


    fun RichDuration.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(toLongMilliseconds())
    }
}
