/*
 * Carries the account, theme, source and two flags for a logout flow, and moves them between
 * components as a Parcelable stored in a Bundle under one fixed key. writeToParcel and
 * ParcelCreator.createFromParcel must handle fields in the same order: uid, theme name, source,
 * then the two flags as ints. fromPassportProperties copies any AccountAuthInfo into this internal
 * type, converting its uid with toUid.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AccountAuthInfo
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.util.AppIconProvider

internal data class LogoutProperties(
    override val uid: Uid,
    override val theme: ThemeMode,
    override val source: String?,
    override val isWhiteLabel: Boolean,
    override val canLogoutOnDevice: Boolean,
) : AccountAuthInfo, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        uid.writeToParcel(out, flags)
        // The theme is written by enum name and read back with valueOf, so a name that is not a
        // ThemeMode constant makes reading throw IllegalArgumentException.
        out.writeString(theme.name)
        out.writeString(source)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isWhiteLabel) 1 else 0)
        out.writeInt(if (canLogoutOnDevice) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<LogoutProperties> {
        /**
         * Reads in exactly the write order; the !! on the theme string cannot fire for parcels
         * written by writeToParcel, because theme is non-null.
         */
        override fun createFromParcel(parcel: Parcel): LogoutProperties = LogoutProperties(
            uid = Uid.CREATOR.createFromParcel(parcel),
            theme = ThemeMode.valueOf(parcel.readString()!!),
            source = parcel.readString(),
            isWhiteLabel = parcel.readInt() != 0,
            canLogoutOnDevice = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<LogoutProperties?> = arrayOfNulls(size)
    }

    fun toBundle(): Bundle = bundleOf(ARG_LOGOUT_PROPERTIES to this)

    companion object {
        private const val ARG_LOGOUT_PROPERTIES = "passport-logout-properties"

        @JvmField
        val CREATOR: Parcelable.Creator<LogoutProperties> = ParcelCreator()

        fun fromBundle(bundle: Bundle): LogoutProperties {
            // The class loader is set before getParcelable so that the Bundle can instantiate this
            // Parcelable when it unparcels its contents.
            bundle.classLoader = AppIconProvider.getClassLoader()
            // A missing key or a value of another type gives null here, which error turns into
            // IllegalStateException.
            return bundle.getParcelable(ARG_LOGOUT_PROPERTIES)
                ?: error("Bundle has no ${LogoutProperties::class.java.simpleName}")
        }

        fun fromPassportProperties(passportLogoutProperties: AccountAuthInfo): LogoutProperties = LogoutProperties(
            uid = passportLogoutProperties.uid.toUid(),
            theme = passportLogoutProperties.theme,
            source = passportLogoutProperties.source,
            isWhiteLabel = passportLogoutProperties.isWhiteLabel,
            canLogoutOnDevice = passportLogoutProperties.canLogoutOnDevice,
        )
    }
}
