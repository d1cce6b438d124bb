package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest
import com.yandex.passport.internal.report.reporters.NetworkReporter
import com.yandex.passport.common.analytics.AnalyticsHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Asks the backend for this device's experiments, stores them and hands each result to the
 * collectors of fetchFlow.
 */
internal class ExperimentsFetcher(
    private val experimentsRequest: ExperimentsRequest,
    private val experimentsStorage: ExperimentsStorage,
    private val experimentsParser: ExperimentsParser,
    private val networkReporter: NetworkReporter,
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
) {

    private val results = MutableSharedFlow<Result<ExperimentsConfig>>(extraBufferCapacity = 1)

    /** The results of the fetches that run after collection starts. */
    fun fetchFlow(): Flow<Result<ExperimentsConfig>> = results

    suspend fun fetchExperiments(environment: Environment): Result<ExperimentsConfig> {
        val result = runCatching {
            val deviceId = checkNotNull(analyticalIdentifiersProvider.getAnalyticalIdentifiers(AnalyticsHelper.timeout).deviceId) { "No device id" }
            val response = experimentsRequest.execute(ExperimentsRequest.Params(environment, deviceId.value)).getOrThrow()
            experimentsParser.parse(response).also {
                experimentsStorage.applyExperimentsContainer(it)
                networkReporter.reportServerDate(it.serverDate)
            }
        }
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it; networkReporter.reportException(it) }
        results.emit(result)
        return result
    }
}
