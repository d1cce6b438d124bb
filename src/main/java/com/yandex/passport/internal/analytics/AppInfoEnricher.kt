/*
 * Adds app-wide fields to an analytics parameter map in place: a fixed am_version, app_signature
 * and every prefixed experiment. invoke delegates to enrich, so an instance can be passed as a
 * plain function.
 */
package com.yandex.passport.internal.analytics

import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

class AppInfoEnricher(
    private val experimentsHolder: ExperimentsStorage,
    private val contextUtils: UiLanguageProvider
) : (MutableMap<String, String>) -> Unit {

    /**
     * app_signature is the language provider's defaultLanguage, read on the first enrich and then
     * kept for the life of this instance.
     */
    private val appSignatureLazy = lazy { contextUtils.defaultLanguage }

    fun enrich(data: MutableMap<String, String>) {
        data["am_version"] = "7.35.3"
        data["app_signature"] = appSignature
        // putAll runs last, so an experiment key equal to am_version or app_signature would
        // overwrite that value.
        data.putAll(experimentsHolder.getPrefixedExperiments())
    }

    private val appSignature get() = appSignatureLazy.value

    override fun invoke(data: MutableMap<String, String>) = enrich(data)
}
