package com.yandex.passport.internal.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope that result callbacks hand their results on in; created on first use.
 */
class CoroutineScopeStubs {
    private lateinit var scope: CoroutineScope

    fun scopeOnMainThread(): CoroutineScope {
        if (!::scope.isInitialized) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
        return scope
    }
}
