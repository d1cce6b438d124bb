/*
 * Drives the screen that waits on a magic link by polling its status through
 * MagicLinkPollingInteraction and routing on the outcome. When the link confirms a login,
 * onSuccess reports authSuccess and passes the result to domikRouter. When the status calls for
 * registration, onRegistration reports regRequired and hands the track, along with
 * registerLiteInteraction, to liteRegRouter; a later registration success reports regSuccess and
 * finishes through liteRegRouter. Failures from both interactions end up in errorCodeEvent, while
 * resolveEmailClient separately fills emailClientData with apps that can open mail.
 */
package com.yandex.passport.internal.ui.domik.lite

import android.content.Context
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.analytics.RegRequiredStatus
import com.yandex.passport.internal.helper.DomikLoginHelper
import com.yandex.passport.internal.interaction.LoginInteraction
import com.yandex.passport.internal.interaction.MagicLinkPollingInteraction
import com.yandex.passport.internal.interaction.OpenWithInteraction
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.DefaultErrorHandler
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter
import com.yandex.passport.internal.ui.domik.openwith.OpenWithItem
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

internal class LiteAccountPullingViewModel(
    domikLoginHelper: DomikLoginHelper,
    clock: TimeProvider,
    magicLinkStatusRequest: MagicLinkStatusRequest,
    private val liteRegRouter: LiteRegRouter,
    private val domikRouter: DomikRouter,
    applicationContext: Context,
    private val statefulReporter: DomikStatefulReporter
) : BaseDomikViewModel() {

    /**
     * A single handler serves the polling interaction and is also what getErrors returns, so both
     * flows map errors the same way.
     */
    val liteAccountPullingErrors = DefaultErrorHandler()

    override fun getErrors(): DomikErrors = liteAccountPullingErrors

    /**
     * The three bound callbacks receive the polling outcomes of confirmed login, error and
     * registration needed, and route them to the private methods below.
     */
    val pullLiteAccountInteraction = registerInteraction(
        MagicLinkPollingInteraction(
            magicLinkStatusRequest,
            domikLoginHelper,
            clock,
            liteAccountPullingErrors,
            this::onSuccess,
            this::onError,
            this::onRegistration
        )
    )

    /**
     * This interaction is not started here; onRegistration hands it to liteRegRouter, which
     * decides when the registration login runs.
     */
    val registerLiteInteraction = registerInteraction(LoginInteraction(
        domikLoginHelper,
        { track: LiteTrack, result: DomikResult ->
            statefulReporter.reportScreenSuccess(RegRequiredStatus.regSuccess)
            // The regSuccess report is sent before routing, so the analytics event is recorded
            // even if finishing registration moves away from this screen.
            liteRegRouter.finishRegistration(track, result)
        },
        { _: LiteTrack, e: Exception ->
            errorCodeEvent.postValue(errors.exceptionToErrorCode(e))
        }))

    /**
     * The list starts empty rather than null, so observers can read it before any email clients
     * have loaded.
     */
    val emailClientData = NotNullMutableLiveData.create(emptyList<OpenWithItem>())

    private val loadEmailClientsInteraction = registerInteraction(OpenWithInteraction(
        applicationContext,
        { emailClients: List<OpenWithItem> ->
            emailClientData.postValue(emailClients)
        }))

    /**
     * The track and result come straight from the polling interaction once the magic link has
     * authorized the user.
     */
    private fun onSuccess(track: LiteTrack, result: DomikResult) {
        statefulReporter.reportScreenSuccess(RegRequiredStatus.authSuccess)
        domikRouter.onLiteAuthSuccess(track, result, false)
    }

    private fun onRegistration(
        track: LiteTrack
    ) {
        statefulReporter.reportScreenSuccess(RegRequiredStatus.regRequired)
        // The registration interaction is passed along so the next step can complete the account
        // with the same track.
        liteRegRouter.routeToNextStep(track, registerLiteInteraction)
    }

    private fun onError(track: LiteTrack, error: EventError) {
        errorCodeEvent.postValue(error)
    }

    fun resolveEmailClient() {
        // The call returns without waiting; the list arrives later through the OpenWithInteraction
        // callback, which posts it to emailClientData.
        loadEmailClientsInteraction.load2()
    }
}
