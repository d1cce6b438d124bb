/*
 * Declares the cache operations a web app configuration supports: removing an entry by key,
 * prefetching, and preloading.
 */
package com.zennolix.android.model.calibrator

import io.reactivex.Completable
import androidx.annotation.AnyThread

interface WebAppCacheManager {
    @AnyThread
    fun remove(key: String)

    @AnyThread
    fun prefetch(webAppConfig: WebAppConfig): Completable

    @AnyThread
    fun preload(webAppConfig: WebAppConfig): Completable
}
