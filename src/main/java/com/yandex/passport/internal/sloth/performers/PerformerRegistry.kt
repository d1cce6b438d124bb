/*
 * Maps JavaScript external command methods to the performers that handle them, so the sloth
 * command layer can look up a handler by method. Ten performers are injected, one for each
 * supported method, and any other method yields null. The caller chooses the data type D, so it
 * must ask for the D that matches the method's command data.
 */
package com.yandex.passport.internal.sloth.performers

import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.JsExternalCommandMethod
import com.yandex.passport.sloth.dependencies.PerformerProvider

/**
 * Parameter names follow the command methods, not the performer types. For example,
 * requestMagicLinkParams holds a ClientCredentialsPerformer and getSmsDebug holds an
 * AppSignaturePerformer.
 */
internal class PerformerRegistry(
    private val getCustomEulaStrings: EulaPerformer,
    private val getOtp: GetOtpCommandPerformer,
    private val getPhoneRegionCode: RegionInfoPerformer,
    private val getSms: GetSmsCommandPerformer,
    private val getSmsDebug: AppSignaturePerformer,
    private val getXTokenClientId: GetXTokenClientIdPerformer,
    private val requestLoginCredentials: RequestLoginCredentialsPerformer,
    private val requestMagicLinkParams: ClientCredentialsPerformer,
    private val requestSavedExperiments: SavedExperimentsPerformer,
    private val saveLoginCredentials: SaveLoginCredentialsCommandPerformer,
) : PerformerProvider {

    /**
     * Because of type erasure, the as? cast checks only ParamsPerformer and not D. A performer
     * requested with the wrong D is still returned, and the mismatch shows up only when its data
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <D> getPerformer(method: JsExternalCommandMethod): ParamsPerformer<D>? =
        when (method) {
            JsExternalCommandMethod.GetCustomEulaStrings -> getCustomEulaStrings
            JsExternalCommandMethod.GetOtp -> getOtp
            JsExternalCommandMethod.GetPhoneRegionCode -> getPhoneRegionCode
            JsExternalCommandMethod.GetSms -> getSms
            // The debug-only SMS verification hash method is served by the app-signature
            // performer.
            JsExternalCommandMethod.DebugOnlyGetVerificationHashForSms -> getSmsDebug
            JsExternalCommandMethod.GetXTokenClientId -> getXTokenClientId
            JsExternalCommandMethod.RequestLoginCredentials -> requestLoginCredentials
            // Magic link params are answered by the client credentials performer, which returns
            // the client id, secret and device id.
            JsExternalCommandMethod.RequestMagicLinkParams -> requestMagicLinkParams
            JsExternalCommandMethod.RequestSavedExperiments -> requestSavedExperiments
            JsExternalCommandMethod.SaveLoginCredentials -> saveLoginCredentials
            else -> null
        } as? ParamsPerformer<D>
}
