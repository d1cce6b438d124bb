/*
 * Carries an account uid and a theme mode as a Parcelable, read back from a Bundle entry under the
 * upgrader-extras key. Writing and reading must keep the same order: the uid's own parcel form
 * first, then the theme's enum name as a string.
 */
package com.yandex.passport.internal.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.util.AppIconProvider

internal data class UpgraderExtras(val uid: Uid, val theme: ThemeMode) : Parcelable {
    companion object {
        fun fromBundle(bundle: Bundle): UpgraderExtras {
            // The class loader is set before reading so the bundle can unparcel this class. A
            // missing entry throws IllegalStateException.
            bundle.classLoader = AppIconProvider.getClassLoader()
            return bundle.getParcelable("key-upgrader-extras")
                ?: throw IllegalStateException("Bundle has no " + UpgraderExtras::class.java.simpleName)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UpgraderExtras> = UpgraderExtrasCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        uid.writeToParcel(out, flags)
        out.writeString(theme.name)
    }

    override fun describeContents(): Int = 0

    class UpgraderExtrasCreator : Parcelable.Creator<UpgraderExtras> {
        override fun createFromParcel(parcel: Parcel): UpgraderExtras =
            UpgraderExtras(Uid.CREATOR.createFromParcel(parcel), ThemeMode.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<UpgraderExtras?> = arrayOfNulls(size)
    }
}
