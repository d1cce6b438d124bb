/*
 * Tells the sloth command layer which performer runs each JavaScript command a web card may call.
 * Six methods map to the injected performers, and any other method gets null. The performers are
 * supplied through the constructor and only looked up here, so each lookup for a method returns
 * the same instance.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import com.yandex.passport.internal.sloth.performers.EulaPerformer
import com.yandex.passport.internal.sloth.performers.RegionInfoPerformer
import com.yandex.passport.internal.sloth.performers.RequestLoginCredentialsPerformer
import com.yandex.passport.internal.sloth.performers.SavedExperimentsPerformer
import com.yandex.passport.sloth.command.JsExternalCommandMethod
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.dependencies.PerformerProvider

internal class WebCardSlothPerformBinder(
    private val beginChangePasswordFlow: BeginChangePasswordFlowCommandPerformer,
    private val setPopupSizeCommand: SetPopupSizeCommandPerformer,
    private val getPhoneRegionCode: RegionInfoPerformer,
    private val requestSavedExperiments: SavedExperimentsPerformer,
    private val getCustomEulaStrings: EulaPerformer,
    private val requestLoginCredentials: RequestLoginCredentialsPerformer,
) : PerformerProvider {

    @Suppress("UNCHECKED_CAST")
    override fun <D : Any?> getPerformer(method: JsExternalCommandMethod): ParamsPerformer<D>? {
        val performer = when (method) {
            JsExternalCommandMethod.BeginChangePasswordFlow -> beginChangePasswordFlow
            JsExternalCommandMethod.SetPopupSize -> setPopupSizeCommand
            JsExternalCommandMethod.GetPhoneRegionCode -> getPhoneRegionCode
            JsExternalCommandMethod.RequestSavedExperiments -> requestSavedExperiments
            JsExternalCommandMethod.GetCustomEulaStrings -> getCustomEulaStrings
            JsExternalCommandMethod.RequestLoginCredentials -> requestLoginCredentials
            else -> null
        }
        // A method outside this list yields null, so another provider may perform it.
        return performer as ParamsPerformer<D>?
    }
}
