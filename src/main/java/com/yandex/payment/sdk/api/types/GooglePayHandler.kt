package com.yandex.payment.sdk.api.types

import android.app.Activity

/**
 * Handed in by the app that pays with Google Pay: it gives the activity that shows the Google Pay
 * sheet, and passes the sheet's result back to the storage under requestCode.
 */
interface GooglePayHandler {
    val requestCode: Int

    /**
     * Returns the activity to start Google Pay from, or null when none can show it now.
     */
    fun googlePayActivityChallenge(storage: GooglePayActivityResultStorage): Activity?
}
