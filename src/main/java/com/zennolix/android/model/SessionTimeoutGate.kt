/*
 * Calls onStart only when the time source reports the stored splash-screen end timestamp as
 * expired for timeoutMillis.
 */
package com.zennolix.android.model

import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.data.Prefs

class SessionTimeoutGate(
        private val timeoutMillis: Long,
        private val time: TimeSource,
        private val prefs: Prefs,
        private val onStart: () -> Unit
) {
    fun runIfExpired() {
        if (isExpired()) {
            onStart()
        }
    }

    fun isExpired(): Boolean {
        // Read from prefs on every call, so a newly stored timestamp applies at once.
        val splashTimestamp = prefs.splashScreenTimestampEnd
        return time.isExpired(splashTimestamp, timeoutMillis)
    }
}
