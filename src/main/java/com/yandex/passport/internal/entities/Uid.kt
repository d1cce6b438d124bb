/*
 * Identifies an account by an Environment and a positive Long value, and moves it between three
 * forms: a Parcel, a Bundle entry under "passport-uid", and an "environment:value" string.
 * Equality and hashing use both fields, so the same value in two environments gives two distinct
 * uids. fromValue infers the environment from value ranges, while the other factories take it
 * explicitly.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFormatException
import android.os.Parcelable
import androidx.annotation.VisibleForTesting
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.UidValue
import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.account.Environment2
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.util.AppIconProvider
import kotlinx.serialization.Serializable

@Serializable(UidSerializer::class)
class Uid @VisibleForTesting constructor(override val environment: Environment, override val value: Long) :
    AccountUid, AccountIdentity, Parcelable {

    /**
     * Every construction path, including createFromParcel and all the factories, passes through
     * here, so a zero or negative value throws IllegalArgumentException.
     */
    init {
        require(value > 0) { "uid value must be a positive number" }
    }

    /**
     * Maps the five known environments one-to-one onto Environment2; any other environment throws
     * IllegalStateException.
     */
    override val commonEnvironment: Environment2
        get() {
            return when {
                environment == Environment.PRODUCTION -> Environment2.PRODUCTION
                environment == Environment.TESTING -> Environment2.TESTING
                environment == Environment.RC -> Environment2.RC
                environment == Environment.TEAM_PRODUCTION -> Environment2.TEAM_PRODUCTION
                environment == Environment.TEAM_TESTING -> Environment2.TEAM_TESTING
                else -> error("Unknown env: $environment")
            }
        }

    val passportValue: UidValue
        get() = UidValue(value)

    /**
     * True only from 1_130_000_000_000_000 upward, exactly where the TEAM_PRODUCTION range in
     * fromValue ends.
     */
    val isPassportUid: Boolean
        get() = value >= 1_130_000_000_000_000L

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("passport-uid", this)
        return bundle
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean =
        other is Uid &&
            environment == other.environment &&
            value == other.value

    override fun hashCode(): Int =
        31 * environment.hashCode() + value.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeLong(value)
    }

    override fun toString(): String {
        return "Uid(environment=$environment, value=$value)"
    }

    /**
     * Produces the string that fromSerialized parses, with the environment's integer before the
     * colon.
     */
    fun serialize(): String = "${environment.integer}:$value"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Uid> = object : Parcelable.Creator<Uid> {
            override fun createFromParcel(parcel: Parcel): Uid =
                Uid(parcel.readParcelable(Uid::class.java.classLoader)!!, parcel.readLong())

            override fun newArray(size: Int): Array<Uid?> {
                return arrayOfNulls(size)
            }
        }

        fun create(environment: Environment, value: Long): Uid = Uid(environment, value)

        /**
         * Creates uid with the environment picked from the range the value falls into.
         */
        fun fromValue(
            value: Long,
        ): Uid {
            // Ranges are half-open: 1_105_000_000_000_000 gives TEAM_TESTING,
            // 1_125_000_000_000_000 gives TEAM_PRODUCTION, and anything else gives PRODUCTION,
            // including the gap from 1_110_000_000_000_000 up to 1_120_000_000_000_000.
            val environment = when (value) {
                in 1100_000_000_000_000 until 1110_000_000_000_000 -> Environment.TEAM_TESTING
                in 1120_000_000_000_000 until 1130_000_000_000_000 -> Environment.TEAM_PRODUCTION
                else -> Environment.PRODUCTION
            }
            return create(environment, value)
        }

        fun from(passportUid: AccountUid): Uid {
            return Uid(
                passportUid.environment.let(Environment::from),
                passportUid.value
            )
        }

        fun fromBundle(bundle: Bundle): Uid? {
            // The class loader is set before reading so the parcelled Uid and its Environment can
            // be resolved; a missing key gives null.
            bundle.classLoader = AppIconProvider.getClassLoader()
            return bundle.getParcelable("passport-uid")
        }

        fun requireFromBundle(bundle: Bundle): Uid {
            // Turns a missing entry into ParcelFormatException for callers that need a uid.
            return fromBundle(bundle) ?: throw ParcelFormatException("Invalid parcelable ${Uid::class.java.simpleName} in the bundle")
        }

        fun fromSerialized(serialized: String): Uid? {
            val colonIndex = serialized.indexOf(':')
            // Rejects a string with no colon (index -1), an empty prefix (index 0) or nothing
            // after the colon.
            if (colonIndex < 1 || colonIndex == serialized.lastIndex) return null
            val env = serialized.substring(0, colonIndex)
            // Splitting happens at the first colon, so "a:1:2" leaves "1:2", which fails
            // toLongOrNull and returns null.
            val value = serialized.substring(colonIndex + 1).toLongOrNull() ?: return null
            // Returning null here keeps the require in init from throwing on a zero or negative
            // value.
            if (value <= 0) return null
            val environment = Environment.from(env)
            return create(environment, value)
        }
    }
}
