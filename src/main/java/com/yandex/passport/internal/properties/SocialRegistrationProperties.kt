/*
 * Holds an optional account uid and an optional message exposed through ErrorInfo. They are
 * parcelled as a 0/1 uid presence int, the Uid if present, then the message.
 * fromPassportProperties converts any ErrorInfo's uid with Uid.from, and createEmpty returns an
 * instance with both fields null.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.ErrorInfo
import com.yandex.passport.internal.entities.Uid

data class SocialRegistrationProperties(
    override val uid: Uid? = null,
    override val message: String? = null,
) : ErrorInfo, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The presence int lets createFromParcel tell whether a Uid record follows before it reads
        // the message.
        if (uid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uid.writeToParcel(out, flags)
        }
        out.writeString(message)
    }

    class ParcelCreator : Parcelable.Creator<SocialRegistrationProperties> {
        override fun createFromParcel(parcel: Parcel) = SocialRegistrationProperties(
            uid = if (parcel.readInt() == 0) null else Uid.CREATOR.createFromParcel(parcel),
            message = parcel.readString()
        )

        override fun newArray(size: Int): Array<SocialRegistrationProperties?> = arrayOfNulls(size)
    }

    /**
     * Collects uid and message as the public AccountUid and String types, with no conversion to
     * the internal Uid.
     */
    class Builder : ErrorInfo.ErrorInfoBuilder {
        override var uid: AccountUid? = null
        override var message: String? = null

        /**
         * A null source keeps the current values, while a non-null source overwrites both fields,
         * nulls included.
         */
        fun from(other: ErrorInfo?) = apply {
            if (other != null) {
                uid = other.uid
                message = other.message
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialRegistrationProperties> = ParcelCreator()

        fun fromPassportProperties(passportSocialRegistrationProperties: ErrorInfo): SocialRegistrationProperties =
            SocialRegistrationProperties(
                uid = passportSocialRegistrationProperties.uid?.let { Uid.from(it) },
                message = passportSocialRegistrationProperties.message,
            )

        fun createEmpty(): SocialRegistrationProperties = SocialRegistrationProperties()
    }
}
