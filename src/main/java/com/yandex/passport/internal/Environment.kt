package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.auth.LegacyAccountType
import com.yandex.passport.api.EnvironmentValue

/**
 * The passport installation an account lives in. The integer codes are the ones of the common
 * environment (Environment2), so the two convert through [integer]; only the five instances below
 * exist, so they compare by identity.
 */
class Environment private constructor(
    override val integer: Int,
    private val name: String,
    val isTeam: Boolean,
    /**
     * The affinity that the legacy account storage kept for accounts of this environment.
     */
    val legacyAffinity: String?,
) : EnvironmentValue, Parcelable {

    // No environment of the tree is named as lacking Smart Lock: all of them save to it.
    val isSmartLockUnsupported: Boolean get() = false

    override fun toString(): String = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(integer)
    }

    companion object {
        @JvmField
        val PRODUCTION = Environment(1, "PRODUCTION", isTeam = false, legacyAffinity = "production")

        @JvmField
        val TEAM_PRODUCTION = Environment(2, "TEAM_PRODUCTION", isTeam = true, legacyAffinity = "production")

        @JvmField
        val TESTING = Environment(3, "TESTING", isTeam = false, legacyAffinity = "testing")

        @JvmField
        val TEAM_TESTING = Environment(4, "TEAM_TESTING", isTeam = true, legacyAffinity = "testing")

        @JvmField
        val RC = Environment(5, "RC", isTeam = false, legacyAffinity = "rc")

        private val all = listOf(PRODUCTION, TEAM_PRODUCTION, TESTING, TEAM_TESTING, RC)

        private const val TEAM_LOGIN_SUFFIX = "@yandex-team.ru"

        @JvmStatic
        fun from(integer: Int): Environment =
            all.find { it.integer == integer } ?: throw IllegalArgumentException("Unknown environment $integer")

        @JvmStatic
        fun from(environment: EnvironmentValue): Environment = from(environment.integer)

        /**
         * Reads the integer code, as written by Uid.serialize, or a name such as "TESTING".
         */
        @JvmStatic
        fun from(value: String): Environment =
            value.toIntOrNull()?.let { from(it) }
                ?: all.find { it.name.equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown environment $value")

        /**
         * Environment of an account of the legacy storage: the affinity tells production, testing
         * and rc apart, and a team login moves production and testing to their team twins.
         */
        @JvmStatic
        fun from(legacyAccountType: LegacyAccountType, legacyAffinity: String?, name: String?): Environment {
            val team = name?.endsWith(TEAM_LOGIN_SUFFIX, ignoreCase = true) == true
            return when (legacyAffinity) {
                TESTING.legacyAffinity -> if (team) TEAM_TESTING else TESTING
                RC.legacyAffinity -> RC
                else -> if (team) TEAM_PRODUCTION else PRODUCTION
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Environment> = object : Parcelable.Creator<Environment> {
            override fun createFromParcel(parcel: Parcel): Environment = from(parcel.readInt())

            override fun newArray(size: Int): Array<Environment?> = arrayOfNulls(size)
        }
    }
}
