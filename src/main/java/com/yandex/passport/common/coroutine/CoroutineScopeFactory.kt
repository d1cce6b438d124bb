package com.yandex.passport.common.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

/**
 * Child scopes: cancelling a child leaves its parent running, cancelling the parent cancels the
 * child.
 */
object CoroutineScopeFactory {
    fun create(parent: CoroutineScope): CoroutineScope {
        return CoroutineScope(parent.coroutineContext + SupervisorJob(parent.coroutineContext.job))
    }
}

fun CoroutineScope.createScope(): CoroutineScope = CoroutineScopeFactory.create(this)
