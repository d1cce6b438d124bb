/*
 * Holds the uid, return URL, top-level domain and analytics parameters for an authorization URL.
 * It exposes them through the AccountDetails getters and carries them across a Parcel. The builder
 * collects the values, including a "yandexuid" entry in extras, and build checks that uid, account
 * name and login are all set. copyFrom and copyOf read any AccountDetails the same way.
 * writeToParcel and CREATOR must keep one field order: uid, returnUrl, tld, entry count, then the
 * key and value pairs.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountDetails
import com.yandex.passport.api.AccountUid
import com.yandex.passport.internal.entities.Uid

data class AuthorizationUrlProperties(

    override val uid: Uid,

    private val returnUrl: String,

    private val tld: String,

    private val analyticsParams: Map<String, String>

) : AccountDetails, Parcelable {

    /**
     * The AccountDetails slots are reused: accountName reports the return URL and login reports
     * the top-level domain, so the builder's setAccountName and setLogin fill these same fields.
     */
    override val accountName: String get() = returnUrl

    override val login: String get() = tld

    override val extras: Map<String, String> get() = analyticsParams

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            uid.writeToParcel(out, flags)
            writeString(returnUrl)
            writeString(tld)
            // The entry count goes first so the reader knows how many key and value strings
            // follow; for two entries the parcel holds 2, k1, v1, k2, v2.
            writeInt(analyticsParams.size)

            for (entry in analyticsParams) {
                writeString(entry.key)
                writeString(entry.value)
            }
        }
    }

    class AuthorizationUrlPropertiesBuilder : AccountDetails.AccountDetailsBuilder {

        private var uidValue: AccountUid? = null
        private var accountNameValue: String? = null
        private var loginValue: String? = null

        override val uid: AccountUid? get() = uidValue
        override val accountName: String? get() = accountNameValue
        override val login: String? get() = loginValue

        override var extras = mutableMapOf<String, String>()

        override fun setUid(uid: AccountUid) {
            uidValue = uid
        }

        override fun setLogin(login: String) {
            loginValue = login
        }

        override fun setAccountName(accountName: String?) {
            accountNameValue = accountName
        }

        fun withReturnUrl(returnUrl: String) = apply { accountNameValue = returnUrl }

        fun withTld(tld: String) = apply { loginValue = tld }

        fun withUid(uid: AccountUid) = apply { uidValue = Uid.from(uid) }

        // Stores the given value as the "yandexuid" analytics parameter.
        override fun withUid(uid: String) = apply { extras["yandexuid"] = uid }

        /**
         * checkNotNull throws IllegalStateException when uid, account name or login was never set,
         * while extras may be empty.
         */
        fun build() = AuthorizationUrlProperties(
            Uid.from(checkNotNull(uid)),
            checkNotNull(accountName),
            checkNotNull(login),
            extras
        )

        /**
         * A null source leaves the builder unchanged; extras is copied into a new mutable map, so
         * later edits through this builder do not touch the source's map.
         */
        fun copyFrom(other: AccountDetails?) = apply {
            other?.let {
                uidValue = it.uid
                loginValue = it.login
                accountNameValue = it.accountName
                extras = it.extras.orEmpty().toMutableMap()
            }
        }
    }

    companion object AuthorizationUrlPropertiesCompanion {

        fun copyOf(properties: AccountDetails): AuthorizationUrlProperties {
            return AuthorizationUrlProperties(
                Uid.from(checkNotNull(properties.uid)),
                checkNotNull(properties.accountName),
                checkNotNull(properties.login),
                properties.extras.orEmpty()
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorizationUrlProperties> {

            // Reads in the exact order writeToParcel wrote, and the non-null assertions throw if a
            // string slot holds null.
            override fun createFromParcel(src: Parcel): AuthorizationUrlProperties = with(src) {
                AuthorizationUrlProperties(
                    uid = Uid.CREATOR.createFromParcel(src),
                    returnUrl = readString()!!,
                    tld = readString()!!,
                    analyticsParams = mutableMapOf<String, String>().also { analyticsParams ->
                        readInt().let { size ->
                            repeat(size) { analyticsParams[readString()!!] = readString()!! }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<AuthorizationUrlProperties?> = arrayOfNulls(size)

        }
    }
}
