package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountDetails
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.internal.entities.Uid
import ktx.requireInitialized

data class AuthorizationUrlProperties(

    override val uid: Uid,

    private val returnUrl: String,

    private val tld: String,

    private val analyticsParams: Map<String, String>

) : AccountDetails, Parcelable {

    /**
     * The AccountDetails members expose this class's own fields: accountName is the return URL,
     * login is the TLD and extras are the analytics parameters.
     */
    override val accountName: String get() = returnUrl

    override val login: String get() = tld

    override val extras: Map<String, String> get() = analyticsParams

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel: uid, return URL, TLD, then the map.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            uid.writeToParcel(out, flags)
            writeString(returnUrl)
            writeString(tld)
            // The entry count comes first so the reader knows how many key and value pairs follow.
            // An empty map writes only 0.
            writeInt(analyticsParams.size)

            for (entry in analyticsParams) {
                writeString(entry.key)
                writeString(entry.value)
            }
        }
    }

    class AuthorizationUrlPropertiesBuilder : AccountDetails.AccountDetailsBuilder {

        override lateinit var uid: PassportAccount
        override lateinit var accountName: String
        override lateinit var login: String

        override var extras = mutableMapOf<String, String>()

        fun withReturnUrl(returnUrl: String) = apply { accountName = returnUrl }

        fun withTld(tld: String) = apply { login = tld }

        fun withUid(uid: PassportAccount) = apply { this.uid = Uid.from(uid) }

        // Stores the given value as the "yandexuid" analytics parameter.
        override fun withUid(uid: String) = apply { extras["yandexuid"] = uid }

        /**
         * Needs uid, return URL and TLD to be set. The builder's extras map is passed as is, so
         * later edits through this builder also reach the built object.
         */
        fun build() = AuthorizationUrlProperties(
            Uid.from(requireInitialized(::uid)),
            requireInitialized(::accountName),
            requireInitialized(::login),
            extras
        )

        /**
         * A null source leaves the builder unchanged. Extras are copied into a new map, so builder
         * edits never touch the source's map.
         */
        fun copyFrom(other: AccountDetails?) = apply {
            other?.let {
                uid = it.uid
                login = it.login
                accountName = it.accountName
                extras = it.extras.toMutableMap()
            }
        }
    }

    companion object AuthorizationUrlPropertiesCompanion {

        fun copyOf(properties: AccountDetails): AuthorizationUrlProperties {
            return AuthorizationUrlProperties(
                Uid.from(properties.uid),
                properties.accountName,
                properties.login,
                properties.extras
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorizationUrlProperties> {

            // Pairs are read back in written order, and a repeated key keeps its last value.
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
