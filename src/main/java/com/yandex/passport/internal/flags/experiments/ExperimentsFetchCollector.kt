/*
 * Collects a fetch result: logs it when logging is enabled, shows it in a short toast, then
 * cancels the given scope.
 */
package com.yandex.passport.internal.flags.experiments

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import app.log.LogLevel2
import app.log.Logger2

internal class ExperimentsFetchCollector<T>(
    private val activity: ExperimentsInternalTestActivity,
    private val scope: CoroutineScope
) : FlowCollector<Result<T>> {
    override suspend fun emit(value: Result<T>) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel2.DEBUG, null, "experimentsFetcher.result: $value")
        }
        Toast.makeText(activity, "experimentsFetcher.result: $value", Toast.LENGTH_SHORT).show()
        // Cancelling the scope ends the coroutines launched in it once the result has been shown.
        scope.cancel()
    }
}
