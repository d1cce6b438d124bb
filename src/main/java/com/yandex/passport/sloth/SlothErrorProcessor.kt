/*
 * Turns an error URL into a ProcessedUrl outcome and first reports the raw errors to metrics, or
 * "N/A" when none are given. A wrong-way error also emits a result through the event flows.
 */
package com.yandex.passport.sloth

import com.yandex.passport.common.url.Url
import com.yandex.passport.sloth.url.ProcessedUrl
import kotlinx.coroutines.launch

internal class SlothErrorProcessor(
    private val reporter: MetricaReporter,
    private val eventSender: SlothEventFlows,
    private val coroutineScope: CoroutineScopeHolder
) {
    fun process(url: Url): ProcessedUrl {
        // The plural errors parameter takes precedence over error.
        val rawErrors = url.getQueryParameter("errors") ?: url.getQueryParameter("error")
        reporter.report(MetricaEvent.ErrorsReported(rawErrors ?: "N/A"))
        val errors = rawErrors?.let { SlothError.parse(it) } ?: emptyList()
        return if (errors.any { it.isWrongWay }) {
            // Emitting can suspend, so it runs in the held scope while the outcome is returned at
            // once.
            coroutineScope.launch {
                eventSender.emitResult(SlothWrongWayResult(errors))
            }
            ProcessedUrl.WrongWay
        } else {
            // Флаг выставлен, если ошибка уже была показана пользователю.
            if (!url.getBooleanQueryParameter("errorShownToUser", false)) {
                ProcessedUrl.Error(rawErrors)
            } else {
                ProcessedUrl.ErrorShownToUser
            }
        }
    }
}
