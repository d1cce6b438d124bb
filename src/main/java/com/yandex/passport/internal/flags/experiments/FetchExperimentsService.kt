/*
 * Background job that reads a target environment from the work intent and runs the experiments
 * fetch for it through the process-wide component; the companion function lets the fetch be called
 * directly.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Intent
import androidx.core.app.PassportJobIntentService
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi

class FetchExperimentsService : PassportJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val environment = intent.environmentSafe
        CoroutineUtils.runSuspend {
            fetchExperiments(environment)
        }
    }

    /**
     * Any error while reading the "environment" extra is reported and, like a missing extra, falls
     * back to PRODUCTION.
     */
    private val Intent.environmentSafe: Environment
        get() = try {
            getParcelableExtra<Environment>("environment")
        } catch (e: Throwable) {
            PassportDi.getPassportProcessGlobalComponent().eventReporter.reportThrowable(e)
            null
        } ?: Environment.PRODUCTION

    companion object {
        suspend fun fetchExperiments(environment: Environment) {
            PassportDi.getPassportProcessGlobalComponent().experimentsFetcher.fetchExperiments(environment)
        }
    }
}
