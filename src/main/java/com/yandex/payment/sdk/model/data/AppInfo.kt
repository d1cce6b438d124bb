package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The calling app's ids that payments are initialized with; all empty by default.
 */
@Parcelize
data class AppInfo(val psuid: String?, val tsid: String?, val appid: String?) : Parcelable {
    companion object {
        @JvmField
        val default = AppInfo(null, null, null)
    }
}
