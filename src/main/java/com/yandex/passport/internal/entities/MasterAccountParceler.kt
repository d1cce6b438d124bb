/*
 * Moves a MasterAccount through a Parcel by wrapping it in a Bundle from MasterAccountBundler.
 * Reading requires a non-null bundle and throws otherwise.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import com.yandex.passport.internal.account.MasterAccount

object MasterAccountParceler {
    fun readFromParcel(parcel: Parcel): MasterAccount {
        return parcel.readBundle(MasterAccount::class.java.classLoader)!!.let(MasterAccount.MasterAccountBundler::fromBundle)
    }

    fun MasterAccount.writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(MasterAccount.MasterAccountBundler.toBundle(this))
    }
}
