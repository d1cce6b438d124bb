package com.yandex.passport.common.coroutine

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineScopesImpl(
    private val dispatchers: CoroutineDispatchersImpl
) : CoroutineScopes {
    override val default: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.default)
    override val io: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.io)

    override fun forActivity(activity: Activity): CoroutineScope {
        return (activity as? LifecycleOwner)?.lifecycleScope?.createScope()
            ?: CoroutineScope(SupervisorJob() + dispatchers.main)
    }
}
