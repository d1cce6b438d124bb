/*
 * Describes a request to bind a social application: an account filter, a theme, an optional
 * account uid, an application name and an optional client id. Callers make it through Builder,
 * either directly or by copying any AccountRequest via fromPassportProperties. Builder checks that
 * filter and applicationName are set and converts the public filter and uid types into the
 * internal Filter and Uid. The result travels as a Parcelable inside a Bundle under one fixed key.
 * writeToParcel and ParcelCreator must keep the same field order, and the nullable uid is preceded
 * by a 0/1 presence int.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountFilter
import com.yandex.passport.api.AccountRequest
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toFilter
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.util.AppIconProvider

internal data class SocialApplicationBindProperties(
    override val filter: Filter,
    override val theme: ThemeMode,
    override val uid: Uid?,
    override val applicationName: String,
    override val clientId: String?,
) : AccountRequest, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        filter.writeToParcel(out, flags)
        out.writeString(theme.name)
        // Presence marker: 0 means no Uid follows and 1 means a Uid record follows.
        // createFromParcel reads this int first to decide whether to read a Uid, so both sides
        // must agree or every later field shifts.
        if (uid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uid.writeToParcel(out, flags)
        }
        out.writeString(applicationName)
        // clientId may be null, and writeString and readString carry null through unchanged.
        out.writeString(clientId)
    }

    class ParcelCreator : Parcelable.Creator<SocialApplicationBindProperties> {
        override fun createFromParcel(parcel: Parcel): SocialApplicationBindProperties = SocialApplicationBindProperties(
            filter = Filter.CREATOR.createFromParcel(parcel),
            theme = ThemeMode.valueOf(parcel.readString()!!),
            uid = if (parcel.readInt() == 0) null else Uid.CREATOR.createFromParcel(parcel),
            applicationName = parcel.readString()!!,
            clientId = parcel.readString(),
        )

        override fun newArray(size: Int): Array<SocialApplicationBindProperties?> = arrayOfNulls(size)
    }

    fun toBundle(): Bundle = bundleOf(ARG_APPLICATION_BIND_PROPERTIES to this)

    /**
     * Builder for [SocialApplicationBindProperties].
     *
     * Use it like this:
     *
     * ```
     * val properties = SocialApplicationBindProperties.Builder()
     *     .withFilter(filter)
     *     .withApplicationName(applicationName)
     *     .build()
     * ```
     */
    class Builder : AccountRequest {
        // lateinit: reading it before it is set throws, so build checks isInitialized first.
        override lateinit var filter: AccountFilter
        override var theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM
        override var uid: AccountUid? = null
        override lateinit var applicationName: String
        override var clientId: String? = null

        fun withFilter(filter: AccountFilter) = apply { this.filter = filter }
        // A non-null uid is converted with Uid.from before it is stored, and null stays null.
        fun withUid(uid: AccountUid?) = apply { this.uid = uid?.let { Uid.from(it) } }
        fun withApplicationName(applicationName: String) = apply { this.applicationName = applicationName }
        fun withClientId(clientId: String?) = apply { this.clientId = clientId }

        // A null source leaves every field as it was. A non-null source overwrites all five,
        // including setting uid and clientId to null when the source has them null. uid is copied
        // as-is here and converted later by toUid in build.
        fun from(other: AccountRequest?) = apply {
            if (other != null) {
                filter = other.filter
                theme = other.theme
                uid = other.uid
                applicationName = other.applicationName
                clientId = other.clientId
            }
        }

        fun build(): SocialApplicationBindProperties {
            // Example: Builder().withApplicationName("x").build() throws "You must set filter"
            // before the applicationName check is reached.
            if (!::filter.isInitialized) throw IllegalStateException("You must set filter")
            if (!::applicationName.isInitialized) throw IllegalStateException("You must set applicationName")
            return SocialApplicationBindProperties(
                filter.toFilter(),
                theme,
                uid?.toUid(),
                applicationName,
                clientId,
            )
        }
    }

    companion object {
        private const val ARG_APPLICATION_BIND_PROPERTIES = "passport-application-bind-properties"

        @JvmField
        val CREATOR: Parcelable.Creator<SocialApplicationBindProperties> = ParcelCreator()

        fun fromBundle(bundle: Bundle): SocialApplicationBindProperties {
            // As in fromBundle of the logout properties: the class loader is set before reading,
            // and an absent entry raises IllegalStateException.
            bundle.classLoader = AppIconProvider.getClassLoader()
            return bundle.getParcelable(ARG_APPLICATION_BIND_PROPERTIES)
                ?: error("Bundle has no ${SocialApplicationBindProperties::class.java.simpleName}")
        }

        /**
         * Goes through Builder so the same required-field checks and type conversions apply to
         * copied requests.
         */
        fun fromPassportProperties(passportProperties: AccountRequest): SocialApplicationBindProperties = Builder()
            .from(passportProperties)
            .build()
    }
}
