/*
 * Parcelable AccountCredentials pairing an Environment with a required login and password and an
 * optional social token.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountCredentials
import com.yandex.passport.internal.Environment

/**
 * As a data class, its equals, hashCode and toString are generated from all four fields, password
 * included.
 */
data class UserCredentials(
    override val environment: Environment,
    override val login: String,
    override val password: String,
    override val socialToken: String?,
) : AccountCredentials, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written in the order createFromParcel reads them, so both sides must change together or
     * fields are misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeString(login)
        parcel.writeString(password)
        parcel.writeString(socialToken)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCredentials> {
            // environment, login and password must be present, so a parcel holding null there
            // throws. socialToken may be null.
            override fun createFromParcel(parcel: Parcel) =
                UserCredentials(
                    parcel.readParcelable(UserCredentials::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<UserCredentials>(size)
        }

        /**
         * Converts the public credentials type: environment, login and password are forced with
         * !!, so a missing one throws NullPointerException, while socialToken is copied as is and
         * the environment goes through Environment.from.
         */
        fun fromPassportUserCredentials(passportUserCredentials: AccountCredentials): UserCredentials {
            return UserCredentials(
                environment = Environment.from(passportUserCredentials.environment!!),
                login = passportUserCredentials.login!!,
                password = passportUserCredentials.password!!,
                socialToken = passportUserCredentials.socialToken,
            )
        }
    }
}
