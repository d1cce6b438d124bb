package com.yandex.passport.internal.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object PhoneRegionUtils {

    /**
     * The country of the SIM, else of the network, upper-cased; null when neither is known.
     */
    fun getRegionCode(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        val region = telephonyManager.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephonyManager.networkCountryIso.takeUnless { it.isNullOrEmpty() }
        return region?.uppercase(Locale.US)
    }
}
