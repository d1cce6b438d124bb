package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.command.JsExternalCommandMethod
import com.yandex.passport.sloth.command.ParamsPerformer

/**
 * The app's performers for the methods the sloth library does not perform itself.
 */
interface PerformerProvider {
    fun <D> getPerformer(method: JsExternalCommandMethod): ParamsPerformer<D>?
}
