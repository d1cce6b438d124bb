/*
 * Returns true only when GoogleApiAvailability reports SUCCESS for this context; any other result
 * code gives false. The result and the raw code are logged.
 */
package com.zennolix.android.model

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.util.logd

object PlayServicesChecker {
    fun isPlayServicesAvailable(context: Context): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        val result = resultCode == ConnectionResult.SUCCESS
        logd { "isGooglePlayServiceAvailable result=$result resultCode=$resultCode" }
        return result
    }
}
