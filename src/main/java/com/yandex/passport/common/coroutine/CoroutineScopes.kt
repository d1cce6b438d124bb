package com.yandex.passport.common.coroutine

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Long-lived scopes of the passport process, one per dispatcher.
 */
interface CoroutineScopes {
    val default: CoroutineScope
    val io: CoroutineScope

    /**
     * A scope that is cancelled when the activity is destroyed.
     */
    fun forActivity(activity: Activity): CoroutineScope
}
