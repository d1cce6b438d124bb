package com.yandex.payment.sdk.api.types

import android.content.Intent

/**
 * Receives the Google Pay activity's result from the app's onActivityResult.
 */
interface GooglePayActivityResultStorage {
    fun handleResult(requestCode: Int, data: Intent?)
}
