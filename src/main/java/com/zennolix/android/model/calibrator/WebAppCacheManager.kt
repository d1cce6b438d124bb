package com.zennolix.android.model.calibrator

import ak.b
import androidx.annotation.AnyThread

/**
 * Every method here may be called from any thread.
 */
interface WebAppCacheManager {
    @AnyThread
    fun remove(key: String)

    @AnyThread
    fun prefetch(webAppConfig: WebAppConfig): b

    @AnyThread
    fun preload(webAppConfig: WebAppConfig): b
}
