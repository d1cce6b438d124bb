package com.yandex.passport.sloth

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val reporter: MetricaReporter
) : CoroutineScope, CloseableResource {
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatchers.default + ensureJob()

    private var job: Job? = null

    /**
     * Created lazily, so the scope works before bind with a parentless supervisor job.
     */
    private fun ensureJob(): Job = job ?: SupervisorJob().also { setJob(it) }

    private fun setJob(value: Job?) {
        job = value
        // Every completion, including cancellation by close or a rebind, is reported as
        // ErrorMetrica.
        job?.invokeOnCompletion { reporter.report(MetricaEvent.ErrorMetrica) }
    }

    fun bind(coroutineContext: CoroutineContext) {
        // Rebinding cancels the previous job and all its coroutines.
        job?.cancel()
        setJob(SupervisorJob(parent = coroutineContext[Job]))
    }

    override fun close() {
        ensureJob().cancel()
    }
}
