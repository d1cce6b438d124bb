package com.yandex.passport.internal.flags.experiments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionManager
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import kotlinx.coroutines.launch

/**
 * Starts a fetch of the experiments: as the work of FetchExperimentsService (registered in the
 * manifest) where the app holds the wake lock that a job service needs, else in the process's
 * scope.
 */
internal class ExperimentsUpdater(
    private val experimentsStorage: ExperimentsStorage,
    timeProvider: TimeProvider,
    private val permissionManager: PermissionManager,
    private val strategy: StrategyButton,
) {

    enum class Mode { FORCED }

    fun updateExperiments(mode: Mode, environment: Environment) {
        experimentsStorage.saveLastEnqueueTime()
        if (permissionManager.hasPermission(Permission.WAKE_LOCK)) {
            strategy.enqueue(environment)
        } else {
            strategy.launch(environment)
        }
    }

    class StrategyButton(
        private val context: Context,
        private val coroutineScopes: CoroutineScopes,
        private val coroutineDispatchers: CoroutineDispatchers,
    ) {
        fun enqueue(environment: Environment) {
            JobIntentService.enqueueWork(
                context,
                ComponentName(context, FETCH_EXPERIMENTS_SERVICE),
                JOB_ID,
                Intent().putExtra("environment", environment)
            )
        }

        fun launch(environment: Environment) {
            coroutineScopes.default.launch(coroutineDispatchers.io) {
                PassportDi.getPassportProcessGlobalComponent().experimentsFetcher.fetchExperiments(environment)
            }
        }
    }

    private companion object {
        // The passport's other job service (push registration) uses 542961; this one takes the next id.
        const val JOB_ID = 542962
        const val FETCH_EXPERIMENTS_SERVICE = "com.yandex.passport.internal.flags.experiments.FetchExperimentsService"
    }
}
