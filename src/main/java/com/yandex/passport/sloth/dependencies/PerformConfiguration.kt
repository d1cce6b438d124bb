package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.command.JsExternalCommandMethod
import com.yandex.passport.sloth.command.ParamsPerformer

/**
 * The performer providers of one session; the first that has a performer for a method wins.
 */
class PerformConfiguration(private val providers: List<PerformerProvider>) {

    fun <D> paramsPerformerFor(method: JsExternalCommandMethod): ParamsPerformer<D>? =
        providers.firstNotNullOfOrNull { it.getPerformer<D>(method) }
}
