/*
 * Sends a magic link through RetpathAuthInteraction. A successful send reports magicLinkSent and
 * asks authRouter to open lite account pulling for the same track, while a failure is mapped to an
 * error code on errorCodeEvent.
 */
package com.yandex.passport.internal.ui.domik.lite

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.MagicLinkSentStatus
import com.yandex.passport.internal.interaction.RetpathAuthInteraction
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.AuthFragmentNavigator
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

class SendMagicLinkVewModel(
    clientChooser: EnvironmentClients,
    contextUtils: UiLanguageProvider,
    analyticsHelper: AnalyticsHelper,
    properties: PassportProperties,
    private val authRouter: AuthFragmentNavigator,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * This is internal rather than private, so other classes in the module can start the
     * interaction with a LiteTrack.
     */
    internal val sendMagicLinkInteraction = registerInteraction(
        RetpathAuthInteraction(
            clientChooser,
            contextUtils,
            analyticsHelper,
            properties,
            this::onSuccess,
            this::onError
        )
    )

    private fun onSuccess(track: LiteTrack, needUpgrade: Boolean) {
        statefulReporter.reportScreenSuccess(MagicLinkSentStatus.magicLinkSent)
        // The analytics report comes first, then navigation moves on to pulling with the unchanged
        // track.
        authRouter.postLiteAccountPulling(track)
    }

    private fun onError(track: LiteTrack, error: Throwable) {
        // Throwables are turned into codes by the view model's own errors mapping before being
        // posted for the screen to show.
        errorCodeEvent.postValue(errors.exceptionToErrorCode(error))
    }
}
