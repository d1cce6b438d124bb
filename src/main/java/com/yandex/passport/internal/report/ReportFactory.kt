/*
 * Builds the common parameters attached to reports, in a fixed order: a version entry, a signature
 * entry built from a lazily computed value, then all experiment items from storage.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

internal class ReportFactory(
    private val experimentsHolder: ExperimentsStorage,
    private val contextUtils: UiLanguageProvider
) {
    /**
     * Evaluated on the first read of deviceId and cached after that, so the provider's
     * defaultLanguage is queried at most once per factory.
     */
    private val deviceIdLazy = lazy {
        contextUtils.defaultLanguage
    }
    private val deviceId get() = deviceIdLazy.value

    fun getReports(): List<ReportParam> {
        val reports = mutableListOf<ReportParam>()
        reports.add(AmVersionParam)
        reports.add(AppSignatureParam(deviceId))
        // The null argument is passed straight through to the storage lookup.
        reports.addAll(experimentsHolder.getExperimentItems(null))
        return reports
    }
}
