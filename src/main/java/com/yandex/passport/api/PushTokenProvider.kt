/*
 * Supplies a sender's push token on a worker thread, and may return null or throw IOException.
 */
package com.yandex.passport.api

import androidx.annotation.CheckResult
import androidx.annotation.WorkerThread
import java.io.IOException

interface PushTokenProvider {
    @WorkerThread
    @CheckResult
    @Throws(IOException::class)
    fun getToken(senderId: String): String?
}
