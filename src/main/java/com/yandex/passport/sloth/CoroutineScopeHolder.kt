/*
 * Serves as a coroutine scope on the default dispatcher under a supervisor job. The job is either
 * created lazily without a parent or set by bind as a child of the caller's job, and bind cancels
 * the old job before replacing it. Each job reports an error metric when it ends by failure.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import kotlinx.coroutines.CancellationException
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

    private fun ensureJob(): Job = job ?: SupervisorJob().also { setJob(it) }

    private fun setJob(value: Job?) {
        job = value
        // Cancellation by close or a rebind is not reported; a cancellation caused by a failure is.
        job?.invokeOnCompletion { if (it !is CancellationException || it.cause != null) reporter.report(MetricaEvent.ErrorMetrica) }
    }

    fun bind(coroutineContext: CoroutineContext) {
        job?.cancel()
        setJob(SupervisorJob(parent = coroutineContext[Job]))
    }

    override fun close() {
        // If no job exists yet, one is created and then cancelled. Coroutines launched before the
        // next bind are then cancelled at once.
        ensureJob().cancel()
    }
}
