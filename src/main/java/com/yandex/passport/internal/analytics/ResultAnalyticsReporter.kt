/*
 * Contract for reporting auth, registration, login and uid outcomes, and standalone throwables, to
 * analytics.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.entities.Uid

interface ResultAnalyticsReporter {
    fun <T> reportAuthResult(result: Result<T>)

    fun <T> reportRegResult(result: Result<T>)

    fun reportThrowable(e: Throwable)

    fun <T> reportLoginResult(result: Result<T>)

    fun <T> reportUidResult(result: Result<T>, uid: Uid, trackId: String, extra: String?)
}
