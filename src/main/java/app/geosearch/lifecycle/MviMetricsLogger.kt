/*
 * Implements the MVI metrics reporter callbacks by writing each reported additional metric, key
 * metric and total score to the debug log. Every one returns SKIP, so none of these values is sent
 * on to pulse.
 */
package app.geosearch.lifecycle

import app.util.CrashLogger

import com.yandex.metrica.MviMetricsReporter
import com.yandex.metrica.MviMetricsReporter.AdditionalMetric
import com.yandex.metrica.MviMetricsReporter.KeyMetric
import com.yandex.metrica.MviMetricsReporter.ReportToPulse
import com.yandex.metrica.MviMetricsReporter.ReportToPulseTotal
import com.yandex.metrica.MviMetricsReporter.StartupType
import com.yandex.metrica.MviScreen

class MviMetricsLogger : MviMetricsReporter {
    /**
     * Joins each metric and its score as key=value separated by spaces; trim drops the trailing
     * space, so two entries give e.g. "A=0.5 B=1.0" and an empty map gives an empty string.
     */
    private fun formatMetrics(metricScores: Map<KeyMetric, Double>): String {
        val sb = StringBuilder()
        for ((k, v) in metricScores) {
            sb.append("$k=$v ")
        }
        return sb.toString().trim()
    }

    override fun reportAdditionalMetric(
        screen: MviScreen,
        metric: AdditionalMetric,
        value: Long,
        startupType: StartupType
    ): ReportToPulse {
        CrashLogger.d {
            "MviMetrics reportAdditionalMetric screen=$screen" +
                " metric=$metric value=$value startupType=$startupType"
        }
        return ReportToPulse.SKIP
    }

    override fun reportKeyMetric(
        screen: MviScreen,
        metric: KeyMetric,
        value: Long,
        score: Double,
        loggingHint: String,
        startupType: StartupType
    ): ReportToPulse {
        CrashLogger.d {
            "MviMetrics reportKeyMetric screen=$screen" +
                " metric=$metric value=$value score=$score loggingHing=$loggingHint" +
                " startupType=$startupType"
        }
        return ReportToPulse.SKIP
    }

    override fun reportTotalScore(
        screen: MviScreen,
        totalScore: Double,
        metricScores: Map<KeyMetric, Double>,
        startupType: StartupType
    ): ReportToPulseTotal {
        // Unlike the other two callbacks, the total score also carries per-metric scores, which
        // formatMetrics flattens into one parenthesized field.
        CrashLogger.d {
            "MviMetrics reportTotalScore screen=$screen" +
                " totalScore=$totalScore metricScores=(${formatMetrics(metricScores)})" +
                " startupType=$startupType"
        }
        return ReportToPulseTotal.SKIP
    }
}
