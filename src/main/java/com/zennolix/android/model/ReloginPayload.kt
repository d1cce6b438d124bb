/*
 * Parcelable carrying a login hint with a ReloginConfig; ReloginPayloadCreator rebuilds it, and
 * CREATOR exposes that creator through JvmField as Android parceling requires.
 */
package com.zennolix.android.model

import android.os.Parcel
import android.os.Parcelable
import com.zennolix.android.model.calibrator.ReloginConfig

class ReloginPayload(val loginHint: String, val reloginConfig: ReloginConfig) : Parcelable {

    override fun describeContents(): Int = 0

    class ReloginPayloadCreator : Parcelable.Creator<ReloginPayload> {
        override fun createFromParcel(parcel: Parcel): ReloginPayload {
            return ReloginPayload(
                    loginHint = parcel.readString(),
                    reloginConfig = ReloginConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReloginPayload?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes the hint first, then the config; createFromParcel reads them in the same order, so
     * both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(loginHint)
        reloginConfig.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ReloginPayload> = ReloginPayloadCreator()
    }
}
