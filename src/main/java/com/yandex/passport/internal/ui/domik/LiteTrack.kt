/*
 * Carries the state of one lite sign-in attempt, from the login data to the backend's
 * LiteDataNecessity and polling values. It is an immutable data class: each with* or add* call
 * returns a copy with some fields changed, so callers must keep the returned track. toAuthTrack
 * and fromAuthTrack convert to and from AuthTrack. The necessity checks expect
 * withLiteDataNecessity to have run first, and writeToParcel and LiteTrackCreator must keep one
 * field order.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.LiteDataNecessity
import com.yandex.passport.internal.network.response.LiteDataValue
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.parcelize.parcelableCreator

data class LiteTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val accountType: AccountType?,
    val liteDataNecessity: LiteDataNecessity?,
    val isRegistration: Boolean,
    val pollInterval: Int,
    val expiresIn: Int,
    val magicLinkEmail: String?,
    val unsubscribeMailing: DomikTrackHelper,
    val extraData: String? = null
) : BaseTrack(properties, trackId, login, password, phoneNumber) {
    /**
     * Derived on each read from the login properties' filter, so it follows properties and needs
     * no field of its own.
     */
    override val environment: Environment
        get() {
            return properties.filter.environment
        }

    /**
     * Keeps properties, trackId, login, password, accountType, magicLinkEmail, phoneNumber and
     * unsubscribeMailing, and tags the analytics source with forLiteTrack. Every other AuthTrack
     * argument is a fixed false, true or null. Names, liteDataNecessity, the registration flag,
     * the polling values and extraData are not carried over.
     */
    override fun toAuthTrack(): AuthTrack {
        return AuthTrack(
            properties,
            trackId,
            login,
            false,
            password,
            null,
            null,
            accountType,
            null,
            magicLinkEmail,
            AnalyticsFromValue.forLiteTrack(),
            phoneNumber,
            true,
            null,
            null,
            null,
            null,
            unsubscribeMailing,
            false
        )
    }

    /**
     * Throws NullPointerException when liteDataNecessity is null, so it must be set
     * (withLiteDataNecessity) before any of these checks.
     */
    fun isFirstNameNeeded(): Boolean {
        return liteDataNecessity!!.name != LiteDataValue.REQUIRED
    }

    fun isLastNameNeeded(): Boolean {
        // Reads the same name necessity as isFirstNameNeeded, so the two checks always return the
        // same value.
        return liteDataNecessity!!.name != LiteDataValue.REQUIRED
    }

    fun isPhoneNeeded(): Boolean {
        // Like the name checks, returns true for every phone necessity except REQUIRED.
        return liteDataNecessity!!.phone != LiteDataValue.REQUIRED
    }

    /** The password step may be skipped unless the backend requires a password. */
    val isSkipAllowed: Boolean
        get() = liteDataNecessity!!.password != LiteDataValue.REQUIRED

    /**
     * Accepts null, which puts the track back into the state where the necessity checks throw.
     */
    fun withLiteDataNecessity(liteDataNecessity: LiteDataNecessity?): LiteTrack {
        return copy(liteDataNecessity = liteDataNecessity)
    }

    fun withName(firstName: String, lastName: String): LiteTrack {
        return copy(firstName = firstName, lastName = lastName)
    }

    fun withPassword(password: String): LiteTrack {
        return copy(password = password)
    }

    override fun withPhoneNumber(phoneNumber: String?): LiteTrack {
        return copy(phoneNumber = phoneNumber)
    }

    /**
     * Example: withPolling(5, 600) returns a copy with pollInterval 5 and expiresIn 600. The
     * values are stored as given, with no range check.
     */
    fun withPolling(pollInterval: Int, expiresIn: Int): LiteTrack {
        return copy(pollInterval = pollInterval, expiresIn = expiresIn)
    }

    fun withRegistration(isRegistration: Boolean): LiteTrack {
        return copy(isRegistration = isRegistration)
    }

    /** The track holds nothing of the magic-link request's answer, so the answer changes nothing. */
    fun withAuthResult(status: Int, statusMessage: String?): LiteTrack = this

    fun withExtraData(extraData: String?): LiteTrack {
        return copy(extraData = extraData)
    }

    /**
     * Combines the current value with the new one through DomikTrackHelper.plus rather than
     * replacing it.
     */
    fun addUnsubscribeMailing(value: DomikTrackHelper): LiteTrack {
        return copy(unsubscribeMailing = unsubscribeMailing.plus(value))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go straight through writeString, which accepts null. accountType and
     * liteDataNecessity get a 0/1 presence flag instead, and accountType is written by its enum
     * name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        properties.writeToParcel(out, flags)
        out.writeString(trackId)
        out.writeString(login)
        out.writeString(password)
        out.writeString(phoneNumber)
        out.writeString(firstName)
        out.writeString(lastName)
        if (accountType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(accountType.name)
        }
        if (liteDataNecessity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            liteDataNecessity.writeToParcel(out, flags)
        }
        // The boolean is written as an int, 1 for true, and the creator treats any non-zero value
        // as true.
        out.writeInt(if (isRegistration) 1 else 0)
        out.writeInt(pollInterval)
        out.writeInt(expiresIn)
        out.writeString(magicLinkEmail)
        // Stored by name, and the creator rebuilds it with DomikTrackHelper.valueOf, so the name
        // must stay valid for that lookup.
        out.writeString(unsubscribeMailing.name)
        out.writeString(extraData)
    }

    class LiteTrackCreator : Parcelable.Creator<LiteTrack> {
        override fun createFromParcel(parcel: Parcel): LiteTrack {
            // Reads in writeToParcel's order: the properties and six strings, then the flagged
            // accountType and liteDataNecessity, then the boolean, the two ints, and finally the
            // email, the unsubscribeMailing name and extraData.
            return LiteTrack(
                parcelableCreator<LoginProperties>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AccountType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcelableCreator<LiteDataNecessity>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                DomikTrackHelper.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiteTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiteTrack> = LiteTrackCreator()

        /**
         * Starts a lite track from an AuthTrack by copying the shared fields. Names and
         * liteDataNecessity start null, isRegistration starts false, both polling ints start at 0,
         * and extraData takes its default null.
         */
        fun fromAuthTrack(authTrack: AuthTrack): LiteTrack {
            return LiteTrack(
                authTrack.properties,
                authTrack.trackId,
                authTrack.login,
                authTrack.password,
                authTrack.phoneNumber,
                null,
                null,
                authTrack.accountType,
                null,
                false,
                0,
                0,
                authTrack.magicLinkEmail,
                authTrack.unsubscribeMailing
            )
        }
    }
}
