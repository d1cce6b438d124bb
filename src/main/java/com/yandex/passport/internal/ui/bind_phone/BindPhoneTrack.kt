/*
 * Carries the state of the phone-binding flow: login properties, server track id, entered phone
 * number, the finished DomikResult and whether native-to-browser auth was requested. copy and the
 * with-methods return new tracks rather than changing this one, and toAuthTrack moves the same
 * values into an AuthTrack. The uid, environment and master token are derived from
 * bindPhoneProperties and the DomikResult account, so both must be present. writeToParcel and
 * ParcelCreator must keep the same field order.
 */
package com.yandex.passport.internal.ui.bind_phone

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import kotlinx.parcelize.parcelableCreator

class BindPhoneTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val phoneNumber: String?,
    val domikResult: DomikResult,
    val isNativeToBrowserAuthRequested: Boolean
) : BaseTrack(properties, trackId, null, null, phoneNumber) {

    fun copy(
        phoneNumber: String? = this.phoneNumber,
        trackId: String? = this.trackId,
        nativeToBrowserAuthRequested: Boolean = this.isNativeToBrowserAuthRequested
    ): BindPhoneTrack {
        // Properties and domikResult are always carried over; only the three parameters above can
        // change.
        return BindPhoneTrack(properties, trackId, phoneNumber, domikResult, nativeToBrowserAuthRequested)
    }

    override fun withPhoneNumber(phoneNumber: String?): BindPhoneTrack {
        return copy(phoneNumber = phoneNumber)
    }

    fun withTrackId(trackId: String): BindPhoneTrack {
        return copy(trackId = trackId)
    }

    override val environment: Environment
        get() = uid.environment

    val masterAccount: MasterAccount
        get() = domikResult.masterAccount
    val masterToken: MasterToken
        get() = domikResult.masterAccount.masterToken ?: throw PassportAccountNotAuthorizedException(uid)
    val uid: Uid
        get() = bindPhoneProperties.uid
    val bindPhoneProperties: BindPhoneProperties
        get() = properties.bindPhoneProperties!!

    override fun toAuthTrack(): AuthTrack {
        return AuthTrack.create(properties)
            .withTrackId(trackId)
            .withPhoneNumber(phoneNumber)
            .withNativeToBrowserAuthRequested(isNativeToBrowserAuthRequested)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The order must match createFromParcel: properties, track id, phone number, result, and
        // then the flag written as 1 or 0.
        properties.writeToParcel(parcel, i)
        parcel.writeString(trackId)
        parcel.writeString(phoneNumber)
        parcel.writeParcelable(domikResult, i)
        parcel.writeInt(if (isNativeToBrowserAuthRequested) 1 else 0)
    }

    internal class ParcelCreator : Parcelable.Creator<BindPhoneTrack> {
        override fun createFromParcel(parcel: Parcel): BindPhoneTrack {
            val createFromParcel = parcelableCreator<LoginProperties>().createFromParcel(parcel)
            return BindPhoneTrack(
                createFromParcel,
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<DomikResult>(BindPhoneTrack::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<BindPhoneTrack?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindPhoneTrack> = ParcelCreator()
        fun create(
            properties: LoginProperties,
            domikResult: DomikResult,
            nativeToBrowserAuthRequested: Boolean
        ): BindPhoneTrack {
            // A new track starts with no track id or phone number; withTrackId and withPhoneNumber
            // fill them in later.
            return BindPhoneTrack(properties, null, null, domikResult, nativeToBrowserAuthRequested)
        }
    }
}
