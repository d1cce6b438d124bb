/*
 * Parcelable holder for a master token string that may be absent, with a check for empty or
 * placeholder values. toString masks a present value as asterisks, so printing the object does not
 * reveal the token.
 */
package com.yandex.passport.common.account

import android.os.Parcelable
import com.yandex.passport.common.exception.InvalidTokenException
import kotlinx.parcelize.Parcelize

@Parcelize
data class MasterToken(val value: String?) : Parcelable {

    @Throws(InvalidTokenException::class)
    fun requireValue(): String {
        // The null check lets the value be returned as a non-null String.
        value ?: throw InvalidTokenException()
        return value
    }

    // Missing, invalid and placeholder values all count as empty.
    fun isEmpty(): Boolean {
        return value == null || value == "invalid_master_token" || value == "-"
    }

    /**
     * A dash stands in for null, and fromString reads a dash back as no token.
     */
    val valueOrDash: String
        get() = value ?: "-"

    companion object {

        // Empty input and the "-" placeholder both mean no token.
        @JvmStatic
        fun fromString(value: String?): MasterToken {
            return MasterToken(if (value.isNullOrEmpty() || value == "-") null else value)
        }
    }

    override fun toString(): String {
        return "MasterToken(value=${if (value == null) "null" else "***"})"
    }

}
